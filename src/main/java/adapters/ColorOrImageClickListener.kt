/*
 * Handles clicks for two adapters in one class: the public constructors fix kind at 0 for
 * ColorAdapter and 1 for ImageAdapter, and onClick casts owner and payload back to match. A color
 * click marks the row selected and calls the adapter's callback. An image click raises and
 * persists the activity's image counter, copies the image stamped with that counter, and appends
 * the copy to the activity's selection under a size cap that depends on the API level. After
 * appending, it posts the row position on EventBus.
 */
package adapters

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.model2.ImageSelectedEvent
import app.select.image.ImageAdapter
import com.example.slide.model.Image
import com.google.firebase.analytics.FirebaseAnalytics
import org.greenrobot.eventbus.EventBus
import com.slideshow.photomusic.videomaker.R

class ColorOrImageClickListener private constructor(
    private val kind: Int,
    private val position: Int,
    private val owner: RecyclerView.Adapter<*>,
    private val payload: Any,
) : android.view.View.OnClickListener {

    // Used by ColorAdapter
    constructor(
        owner: ColorAdapter,
        position: Int,
        color: Bitmap,
    ) : this(
        kind = 0,
        position = position,
        owner = owner,
        payload = color,
    )

    // Used by ImageAdapter
    constructor(
        owner: ImageAdapter,
        image: Image,
        position: Int,
    ) : this(
        kind = 1,
        position = position,
        owner = owner,
        payload = image,
    )

    override fun onClick(v: android.view.View) {

        when (kind) {

            // Color picked
            0 -> {
                val adapter = owner as ColorAdapter
                val color = payload as Bitmap

                // The selection is set before redrawing so rebound rows compare against the new
                // position.
                adapter.selectedPosition = position
                adapter.notifyDataSetChanged()
                adapter.onColorSelected(color, position)
            }

            // Image added to the selection
            else -> {
                val adapter = owner as ImageAdapter
                val image = payload as Image
                val activity = adapter.activity

                Log.d("kimkaka", "name:" + image.name)

                // The incremented value is both persisted and stamped on the copy; below 10000 it
                // is saved as is, otherwise 0 is saved, e.g. 9999 is saved as 9999 but 10000 is
                // saved as 0.
                activity.imageCounter += 1f
                val prefs: SharedPreferences = activity.prefsHolder.value.preferences
                if (activity.imageCounter < 10000f) {
                    prefs.edit().putFloat("image_id", activity.imageCounter).apply()
                } else {
                    prefs.edit().putFloat("image_id", 0f).apply()
                }

                // The copy keeps each field of the clicked image except the last, which takes the
                // current counter, so every click on the same image yields a copy with a different
                // counter.
                val image2 = Image(
                    image.id,
                    image.albumId,
                    image.albumName,
                    image.url,
                    image.name,
                    image.countNumber,
                    activity.imageCounter,
                )

                // API 25 and below cap the selection at 140 images, API 26 at 200, and later
                // versions add without a cap; at the cap an analytics event is logged and a toast
                // shows the limit instead of adding.
                if (Build.VERSION.SDK_INT <= 25) {

                    if (activity.selectedImages.size < 140) {
                        // The select count rises on the clicked image, while the copy is what gets
                        // added.
                        image.increaseSelectCount()
                        activity.selectedImages.add(image2)
                        EventBus.getDefault().post(ImageSelectedEvent(position))
                    } else {
                        FirebaseAnalytics.getInstance(activity)
                            .logEvent("over_140", null)

                        Toast.makeText(
                            activity,
                            activity.getString(R.string.msg_limited_images, 140),
                            Toast.LENGTH_SHORT,
                        ).show()
                    }

                } else if (Build.VERSION.SDK_INT <= 26) {

                    if (activity.selectedImages.size < 200) {
                        image.increaseSelectCount()
                        activity.selectedImages.add(image2)
                        EventBus.getDefault().post(ImageSelectedEvent(position))
                    } else {
                        FirebaseAnalytics.getInstance(activity)
                            .logEvent("over_200", null)

                        Toast.makeText(
                            activity,
                            activity.getString(R.string.msg_limited_images, 200),
                            Toast.LENGTH_SHORT,
                        ).show()
                    }

                } else {

                    image.increaseSelectCount()
                    activity.selectedImages.add(image2)
                    EventBus.getDefault().post(ImageSelectedEvent(position))
                }
            }
        }
    }
}
