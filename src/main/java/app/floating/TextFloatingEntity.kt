package app.floating

import androidx.annotation.Keep
import com.example.slide.database.entities.FloatingAddedEntity

/**
 * A text placed over the video. Gson fills it from a draft's `floatingItemsAdded` JSON when the
 * entry has a `text` key and no `iconPath` key.
 */
@Keep
class TextFloatingEntity : FloatingAddedEntity() {
    var text: String? = null
}
