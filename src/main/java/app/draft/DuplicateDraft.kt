/*
 * Clones a draft. It picks a free title, inserts a new row that copies the source's content, and
 * copies the source's draft and data directories to the new id. It then rewrites copied file URLs
 * under filesDir so they point at the new id's folder, and saves the row again only if a URL
 * changed.
 */
package app.draft

import com.example.slide.database.entities.Draft
import app.util.dataDir
import app.util.draftDir
import com.example.slide.MyApplication

internal suspend fun DraftRepository.duplicateDraft(sourceDraftId: Long) {

    // Indexing with [0] throws when no draft has that id.
    val sourceDraft = getDraft(sourceDraftId)[0]

    var finalTitle = sourceDraft.title
    // If "Trip" and "Trip (1)" are taken, the counter reaches 2 and the title becomes "Trip (2)".
    // After 999 taken titles the loop stops and keeps the last candidate.
    var counter = 0

    // Append a counter while the title is taken, for at most 1000 tries
    while(draftDao.isTitleTaken(finalTitle) == true && ++counter != 1000) finalTitle = "${sourceDraft.title} ($counter)"

    val application = MyApplication.instance

   // The duration counts gaps between images: five images give 4 × imageDuration.
   val newDraft =  Draft(
        title = finalTitle,
        totalDuration = (sourceDraft.images.size - 1) * application.videoConfig.imageDuration,
        images = sourceDraft.images,
        totalImage = sourceDraft.images.size,
        texts = sourceDraft.texts,
        videoFrame = sourceDraft.videoFrame,
        themeId = sourceDraft.themeId,
        floatingItemsAdded = sourceDraft.floatingItemsAdded,
        cropMusic = sourceDraft.cropMusic,
        createdAt = System.currentTimeMillis(),
        modifiedAt = System.currentTimeMillis()
    )

    val newDraftId = draftDao.insertDraftReturnId(newDraft)

    // A negative id means the insert failed, so no files are copied.
    if (newDraftId < 0) return

    // The row is read back so the rewritten URLs go into the stored copy.
    val newDraftDb = getDraft(newDraftId)[0]


    val oldDraftDir = context.draftDir(sourceDraftId)
    val newDraftDir = context.draftDir(newDraftId)

    oldDraftDir.copyRecursively(newDraftDir)

    val oldDataDir = context.dataDir(sourceDraftId)

    val newDataDir = context.dataDir(newDraftId)

    oldDataDir.copyRecursively(newDataDir)

    var toUpdate = false

    // Point copied file paths inside the app's files dir at the new draft's directory
    newDraftDb.images.forEach {
        if (it.url.startsWith(context.filesDir.absolutePath)) {

            toUpdate = true

            val og = it.url

            val pathKey = og.substring(og.lastIndexOf("/"))

            val leftKey = og.substring(0, og.lastIndexOf("/"))

            // The last directory is swapped for the new id: "/files/image_dir/7/a.jpg" with id 9
            // becomes "/files/image_dir/9/a.jpg".
            val new = "${leftKey.substring(0, leftKey.lastIndexOf("/")+1)}$newDraftId${pathKey}"

            it.url = new
        }
    }

    newDraftDb.cropMusic.forEach {
        it.track?.let { track ->
            if (track.url.startsWith(context.filesDir.absolutePath)) {
                toUpdate = true

                val og = track.url

                val pathKey = og.substring(og.lastIndexOf("/"))

                val leftKey = og.substring(0, og.lastIndexOf("/"))

                val new = "${leftKey.substring(0, leftKey.lastIndexOf("/")+1)}$newDraftId${pathKey}"

                track.url = new
            }
        }
    }

    // The same insert call writes back the row with its updated paths.
    if (toUpdate) draftDao.insertDraftReturnId(newDraftDb)

}
