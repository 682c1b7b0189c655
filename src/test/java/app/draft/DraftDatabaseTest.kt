/*
 * Tests DraftRepository and the draft DAO against the app's database under Robolectric. Each test
 * starts with empty tables, writes drafts through the repository, the DAO or raw SQL, then reads
 * them back and compares fields. The duplicate and delete tests also create image_dir and
 * music_dir folders under filesDir, named by draft id, and check what happens to their files.
 * Suspend repository calls run inside runBlocking, while saveDraft and the DAO insert are called
 * directly.
 */
package app.draft

import app.draft.dao.DraftDeleteAdapter
import app.draft.dao.DraftUpdateAdapter
import app.floating.IconFloatingEntity
import app.floating.TextFloatingEntity
import com.example.slide.database.AppDatabase
import com.example.slide.database.entities.Draft
import com.example.slide.database.entities.FloatingAddedEntity
import com.example.slide.framework.texttovideo.VideoTextExport
import com.example.slide.model.Image
import com.example.slide.music_engine.CropMusic
import com.example.slide.music_engine.DefaultMusic
import com.example.slide.ui.select_music.model.Track
import com.example.slide.ui.video.video_preview.model.VideoFrame
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DraftDatabaseTest {
    /**
     * A getter, so every use asks Robolectric for the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var repository: DraftRepository

    /**
     * Builds a draft with id 0, which saving turns into a new id (the id > 0 check shows this). It
     * has no texts, frame, floating items or music, and totalImage equals the number of images.
     * modifiedAt sets the list order.
     */
    private fun draft(title: String, images: List<Image>, modifiedAt: Long = 0) = Draft(
        0, title, 0, ArrayList(images), images.size, ArrayList(), null, 0, ArrayList(), ArrayList(), 0, modifiedAt
    )

    /**
     * Image i has id i and url /p/i.jpg. For example, images(2) gives /p/1.jpg and /p/2.jpg, which
     * the url assertions expect.
     */
    private fun images(n: Int) = (1..n).map { Image(it.toLong(), "a", "album", "/p/$it.jpg", "$it.jpg") }

    @Before
    fun setUp() {
        // the database outlives a test (static instance): start each test with no rows
        AppDatabase.instance?.clearAllTables()
        // A new repository is made for every test, after the tables have been cleared.
        repository = DraftRepository(app)
    }

    @Test
    fun savedDraftReadsBackWithAllItsParts() {
        // Times 1 and 2 with isFullTime false are checked after the round trip.
        val icon = IconFloatingEntity().apply { iconPath = "/s.png"; startTime = 1; endTime = 2; isFullTime = false }
        val text = TextFloatingEntity().apply { this.text = "hi" }
        // Covers every stored part: an image with a uniqueId and one with a null album name, a
        // text, a frame, a theme, three floating item classes, and one music of each kind.
        // totalImage is saved as 0 but expected back as 2, the number of images.
        val saved = Draft(
            0, "Trip", 3000,
            arrayListOf(Image(1, "a1", "Album", "/p/1.jpg", "1.jpg", 1, 0.5f), Image(2, "a1", null, "/p/2.jpg", "2.jpg")),
            0, arrayListOf(VideoTextExport("/t.png", 10, 20, false, 0, 3000)), VideoFrame(3, "/f.png", 7), 4,
            arrayListOf(icon, text, FloatingAddedEntity()),
            arrayListOf(CropMusic(DefaultMusic(5, 9, "/m.mp3", 3000)), CropMusic(track = Track(6, "/t.mp3"))), 0, 0,
        )
        val id = repository.saveDraft(saved)
        assertTrue(id > 0)

        // getDraft returns a list. single() also checks that exactly one row has this id.
        val back = runBlocking { repository.getDraft(id) }.single()
        assertEquals("Trip", back.title)
        assertEquals(3000, back.totalDuration)
        assertEquals(2, back.totalImage)
        assertEquals(listOf("/p/1.jpg", "/p/2.jpg"), back.images.map { it.url })
        assertEquals(0.5f, back.images[0].uniqueId)
        // The album name saved as null reads back as an empty string.
        assertEquals("", back.images[1].albumName)
        assertEquals(saved.texts, back.texts)
        assertEquals(VideoFrame(3, "/f.png", 7), back.videoFrame)
        assertEquals(4, back.themeId)
        val floating = back.floatingItemsAdded
        assertEquals("/s.png", (floating[0] as IconFloatingEntity).iconPath)
        assertEquals(listOf(1, 2, false), listOf(floating[0].startTime, floating[0].endTime, floating[0].isFullTime))
        assertEquals("hi", (floating[1] as TextFloatingEntity).text)
        // The base FloatingAddedEntity reads back as its own class, not as one of the subclasses.
        assertEquals(FloatingAddedEntity::class.java, floating[2].javaClass)
        assertEquals(DefaultMusic(5, 9, "/m.mp3", 3000), back.cropMusic[0].defaultMusic)
        assertEquals(listOf(6, "/t.mp3"), back.cropMusic[1].track!!.let { listOf(it.id, it.url) })
        // Saved with modifiedAt 0 and expected back above 0, so a timestamp is written on save.
        assertTrue(back.modifiedAt > 0)
    }

    @Test
    fun aFloatingItemInABundleKeepsItsTimes() {
        // The item goes into a Bundle and the Bundle into a Parcel. It is then read back with this
        // class's loader so FloatingAddedEntity can be found.
        val parcel = android.os.Parcel.obtain()
        android.os.Bundle().apply {
            putParcelable("item", FloatingAddedEntity().apply { startTime = 1000; endTime = 3000; isFullTime = false })
        }.writeToParcel(parcel, 0)
        // Rewinds the parcel so readBundle starts where writing began.
        parcel.setDataPosition(0)
        val back = parcel.readBundle(javaClass.classLoader)!!.getParcelable<FloatingAddedEntity>("item")!!
        // The parcel is recycled only after the item has been read out of it.
        parcel.recycle()
        assertEquals(listOf(1000, 3000, false), listOf(back.startTime, back.endTime, back.isFullTime))
    }

    @Test
    fun rowsInTheOneLetterFormReadBackAndBadEntriesAreSkipped() {
        // Inserts a row with raw SQL, bypassing the repository. Most JSON entries use the
        // one-letter key form, one image uses full names, and some entries fit neither form.
        // floatingItemsAdded is an empty array.
        AppDatabase.instance!!.openHelper.writableDatabase.execSQL(
            "INSERT INTO draft (id, title, totalDuration, images, totalImage, texts, videoFrame, themeId, " +
                "floatingItemsAdded, cropMusic, createdAt, modifiedAt) VALUES (7, 'Old', 0, ?, 2, ?, ?, 0, '[]', ?, 0, 0)",
            arrayOf(
                """[{"e":1,"f":"a","g":"Album","h":"/p/1.jpg","i":"1.jpg","j":0,"k":0.0},{"id":"bad"},""" +
                    """{"id":2,"albumId":"a","albumName":"Album","url":"/p/2.jpg","name":"2.jpg","countNumber":0,"uniqueId":0.0}]""",
                """[{"e":"/t.png","f":1,"g":2,"h":true,"i":0,"j":500},{"url":"/x.png"}]""",
                """{"e":3,"f":"/f.png","g":7}""",
                """[{"e":{"e":5,"f":9,"g":"/m.mp3","h":3000}},{"f":{"f":6,"g":"/t.mp3"}},{"x":1}]""",
            )
        )
        val back = runBlocking { repository.getDraft(7) }.single()
        // The image entry with a non-numeric id is skipped, leaving the one-letter and named
        // images in their order.
        assertEquals(listOf("/p/1.jpg", "/p/2.jpg"), back.images.map { it.url })
        // The second text entry, which has only a url, is skipped.
        assertEquals(listOf(VideoTextExport("/t.png", 1, 2, true, 0, 500)), back.texts)
        assertEquals(VideoFrame(3, "/f.png", 7), back.videoFrame)
        assertEquals(DefaultMusic(5, 9, "/m.mp3", 3000), back.cropMusic[0].defaultMusic)
        assertEquals("/t.mp3", back.cropMusic[1].track!!.url)
        // Of the three music entries, the one that fits neither form is skipped, which gives 2.
        assertEquals(2, back.cropMusic.size)
    }

    @Test
    fun listHoldsDraftsWithMoreThanOneImageNewestFirst() {
        // Inserted through the DAO so modifiedAt stays as given: single has 3, new has 2, old has
        // 1.
        val dao = repository.draftDao
        dao.insertDraftReturnId(draft("old", images(2), modifiedAt = 1))
        dao.insertDraftReturnId(draft("single", images(1), modifiedAt = 3))
        dao.insertDraftReturnId(draft("new", images(3), modifiedAt = 2))
        // The one-image draft is left out despite being newest, and the rest come newest first:
        // new (2) before old (1).
        assertEquals(listOf("new", "old"), runBlocking { repository.getAllDraft() }.map { it.title })
        // With argument 1, only the newest qualifying draft comes back.
        assertEquals(listOf("new"), runBlocking { repository.getListDraft(1) }.map { it.title })
        // The count also leaves out the one-image draft: 2 of 3 rows.
        assertEquals(2, runBlocking { repository.getDraftCount() })
    }

    @Test
    fun renameChangesOnlyTheTitle() {
        val id = repository.saveDraft(draft("Trip", images(2)))
        // The apostrophe in the new title must be stored exactly as given.
        runBlocking { repository.renameDraft(id, "Beach 'n sun") }
        val back = runBlocking { repository.getDraft(id) }.single()
        assertEquals("Beach 'n sun", back.title)
        // Only the title changes; the images are unchanged.
        assertEquals(listOf("/p/1.jpg", "/p/2.jpg"), back.images.map { it.url })
    }

    @Test
    fun duplicateTakesTheNextFreeTitleAndCopiesTheFolders() {
        val imageDir = File(app.filesDir, "image_dir")
        // Saved with no images just to get an id. The folders are named by that id, and the draft
        // is then saved again under the same id.
        val source = repository.saveDraft(draft("Trip", emptyList()))
        File(imageDir, "$source").mkdirs()
        File(imageDir, "$source/a.jpg").writeText("a")
        File(app.filesDir, "music_dir/$source").mkdirs()
        File(app.filesDir, "music_dir/$source/m.mp3").writeText("m")
        val own = Image(1, "a", "album", File(imageDir, "$source/a.jpg").path, "a.jpg")
        // Resaving with id source updates the same row. The first image lives in the draft's own
        // image folder, the second outside it, and the track file lives in its music folder.
        repository.saveDraft(Draft(source, "Trip", 0, arrayListOf(own, images(1)[0]), 2, ArrayList(), null, 0,
            ArrayList(), arrayListOf(CropMusic(track = Track(1, File(app.filesDir, "music_dir/$source/m.mp3").path))), 0, 0))

        // Two copies of one source: the first takes "Trip (1)" and the second "Trip (2)", since
        // "(1)" is already taken.
        runBlocking { repository.duplicateDraft(source) }
        runBlocking { repository.duplicateDraft(source) }

        val copies = runBlocking { repository.getAllDraft() }.filter { it.id != source }
        assertEquals(setOf("Trip (1)", "Trip (2)"), copies.map { it.title }.toSet())
        val copy = copies.first { it.title == "Trip (1)" }
        assertEquals(3000, copy.totalDuration)
        // An image inside the source's folder is moved to the copy's folder, named by the copy's
        // id; an image outside it keeps its path.
        assertEquals(File(imageDir, "${copy.id}/a.jpg").path, copy.images[0].url)
        assertEquals("/p/1.jpg", copy.images[1].url)
        // Reading the copied files shows the folders were copied, not just the paths rewritten,
        // and the source file still existing shows nothing was moved.
        assertEquals("a", File(copy.images[0].url).readText())
        assertEquals("m", File(copy.cropMusic[0].track!!.url).readText())
        assertTrue(File(imageDir, "$source/a.jpg").exists())
    }

    @Test
    fun theDaoAdaptersUpdateAndDeleteADraftByItsId() {
        val db = AppDatabase.instance!!
        val id = repository.saveDraft(draft("Trip", images(2)))
        val other = repository.saveDraft(draft("Other", images(2)))
        // handle returns the number of rows changed: 1, the row matched by id, while the other
        // draft stays as it was.
        assertEquals(1, DraftUpdateAdapter(db).handle(Draft(id, "Beach", 4000, ArrayList(images(3)), 3, ArrayList(), null, 2, ArrayList(), ArrayList(), 5, 6)))
        val back = runBlocking { repository.getDraft(id) }.single()
        // modifiedAt comes back as the 6 that was passed, so this adapter stores it unchanged.
        assertEquals(listOf("Beach", 4000, 3, 2, 6L), listOf(back.title, back.totalDuration, back.totalImage, back.themeId, back.modifiedAt))
        assertEquals(listOf("/p/1.jpg", "/p/2.jpg", "/p/3.jpg"), back.images.map { it.url })

        // Deleting by the read-back draft removes only its id; Other stays.
        assertEquals(1, DraftDeleteAdapter(db).handle(back))
        assertTrue(runBlocking { repository.getDraft(id) }.isEmpty())
        assertEquals("Other", runBlocking { repository.getDraft(other) }.single().title)
    }

    @Test
    fun deleteRemovesTheRowAndItsFolders() {
        val id = repository.saveDraft(draft("Trip", images(2)))
        // Folders named by the id, one of them holding a file, so deletion must also remove
        // folders that are not empty.
        File(app.filesDir, "image_dir/$id").mkdirs()
        File(app.filesDir, "image_dir/$id/a.jpg").writeText("a")
        File(app.filesDir, "music_dir/$id").mkdirs()
        runBlocking { repository.deleteDraft(id) }
        assertTrue(runBlocking { repository.getDraft(id) }.isEmpty())
        // Both the row and the draft's image and music folders are gone after deleteDraft.
        assertFalse(File(app.filesDir, "image_dir/$id").exists())
        assertFalse(File(app.filesDir, "music_dir/$id").exists())
    }
}
