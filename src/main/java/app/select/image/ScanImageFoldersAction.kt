/*
 * Rebuilds the activity's album list from the device's image media store, newest first. Before the
 * scan it sets scanState to 0 and posts an ImagesChangedEvent; afterwards it sets scanState to 1
 * and posts another, so listeners can tell a running scan from a finished one. Rows with a path, a
 * known extension and a bucket id go into one combined album and also into an album for their
 * bucket.
 */
package app.select.image

import android.provider.MediaStore
import android.util.Log
import app.model2.ImagesChangedEvent
import com.example.slide.model.Album
import com.example.slide.model.Image
import com.example.slide.ui.select_image.SelectActivity
import com.example.slide.util.ImageFormats
import com.slideshow.photomusic.videomaker.R
import org.greenrobot.eventbus.EventBus

class ScanImageFoldersAction(private val activity: SelectActivity) {

    fun run () {
        activity.scanState = 0
        EventBus.getDefault().post(ImagesChangedEvent())
        val albums = activity.albums
        // The list is cleared in place, so anything holding the same list sees it empty until the
        // scan refills it.
        albums.clear()
        val images = ArrayList<Image>()
        // An insertion-ordered set keeps one entry per bucket in first-seen order, so bucket
        // albums follow the newest-first query order.
        val ids = LinkedHashSet<String>()
        val cols = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
        )

        val c = activity.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            cols,
            null,
            null,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        );
        if (c != null) {
            c.use {
                val iID = c.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val iDisplayName = c.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
                val iData = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                val iBucketID = c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID)
                val iABucketName =
                    c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)
                while (c.moveToNext()) {
                    val id = c.getLong(iID)
                    val displayName = c.getString(iDisplayName)
                    Log.d("hehe1231312", "scanImageFolders: $displayName")
                    val bucketId = c.getString(iBucketID)
                    val bucketName = c.getString(iABucketName)
                    val path = c.getString(iData)
                    if (path != null) {
                        // The extension is the text after the last dot, so "dir/photo.JPG" gives
                        // "JPG", which becomes "jpg" for the lookup; with no dot, lastIndexOf
                        // returns -1 and the whole path is compared.
                        val type =
                            path.substring(path.lastIndexOf(".") + 1)
                        if (ImageFormats.extensions.contains(type.lowercase()) && bucketId != null) {
                            ids.add(bucketId)
                            images.add(
                                Image(
                                    id,
                                    bucketId,
                                    bucketName,
                                    path,
                                    displayName
                                )
                            )
                        }
                    }
                }
            }
        }
        // The combined album with id "-1" holds every matched image, and it is listed only when at
        // least one image matched.
        val all = Album("-1", "${activity.getString(R.string.all_images)}")
        all.images = images
        if (images.size > 0) {
            all.cover = images[0].url
            albums.add(all)
        }
        for (bucketId in ids) {
            val album = Album(bucketId)
            // Each bucket walks the full image list; the album name is overwritten by each
            // matching image, so the last one wins, and a blank name falls back to the
            // unknown-album string.
            for (image in images) {
                if (image.albumId == bucketId) {
                    if (image.albumName != null && image.albumName!!.length > 0) album.name =
                        image.albumName!! else album.name = activity.getString(R.string.unknown_album)
                    album.images.add(image)
                }
            }
            if (album.images.size > 0) {
                album.cover = album.images[0].url
                albums.add(album)
            }
        }
        activity.scanState = 1
        EventBus.getDefault().post(ImagesChangedEvent())
    }

}
