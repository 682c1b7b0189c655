package app.floating

import androidx.annotation.Keep
import com.example.slide.database.entities.FloatingAddedEntity

/**
 * A sticker placed over the video. Gson fills it from a draft's `floatingItemsAdded` JSON; the
 * presence of the `iconPath` key is what selects this type.
 */
@Keep
class IconFloatingEntity : FloatingAddedEntity() {
    var iconPath: String? = null
}
