/*
 * Exercises MyStudioActivity from home navigation through its two pages. Projects shows drafts
 * saved through DraftRepository, and Exported Videos shows VideoMediaProvider rows that point at
 * files. Both lists fill in from the IO dispatcher and are then posted to the main looper, so
 * tests poll by idling and sleeping instead of asserting right after setup. The studio helper
 * starts the activity with a given intent. exportedVideos builds on it to produce a laid-out list
 * holding one video tile and the create tile, which three tests then tap, rename or delete.
 */
package com.example.slide.ui.my_studio

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.studio.VideoAdapter
import app.studio.VideoItem
import app.studio.VideoMediaProvider
import com.example.slide.ui.video.video_share.ShareVideoActivity
import androidx.recyclerview.widget.RecyclerView
import app.draft.DraftRepository
import com.example.slide.database.AppDatabase
import com.example.slide.database.entities.Draft
import com.example.slide.model.Image
import org.robolectric.RuntimeEnvironment
import androidx.viewpager2.widget.ViewPager2
import com.example.slide.ui.home.MainActivity
import com.google.android.material.tabs.TabLayout
import com.slideshow.photomusic.videomaker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MyStudioActivityTest {

    /**
     * setup runs create, start and resume; the extra idle runs whatever those steps posted before
     * a test reads views.
     */
    private fun studio(intent: Intent): MyStudioActivity =
        Robolectric.buildActivity(MyStudioActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun homeOpensMyStudioOnProjects() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.btn_my_studio).performClick()
        val intent = shadowOf(home).nextStartedActivity
        // The home button's intent carries no MODE extra and is then reused to start the studio,
        // so it opens exactly as it would from home.
        assertEquals(MyStudioActivity::class.java.name, intent.component!!.className)

        val studio = studio(intent)
        val tabs = studio.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Projects", "Exported Videos"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        // With no MODE extra, the pager starts on page 0, the Projects tab.
        assertEquals(0, studio.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        studio.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(studio.isFinishing)
    }

    @Test
    fun modeOneOpensOnExportedVideos() {
        // MODE 1 must select both the second pager page and the second tab, keeping the two in
        // step.
        val studio = studio(Intent().putExtra("MODE", 1))
        assertEquals(1, studio.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        assertEquals(1, studio.findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition)
    }

    @Test
    fun projectsPageListsTheDraftsOfMoreThanOnePhoto() {
        // AppDatabase.instance is shared static state, so it is cleared before this test saves its
        // draft.
        AppDatabase.instance = null
        val context = RuntimeEnvironment.getApplication()
        val photos = ArrayList((1..2).map { Image(it.toLong(), "a", "album", "/p/$it.jpg", "$it.jpg") })
        DraftRepository(context).saveDraft(Draft(0, "Trip", 0, photos, 2, ArrayList(), null, 0, ArrayList(), ArrayList(), 0, 0))
        val studio = studio(Intent())
        val list = studio.findViewById<RecyclerView>(R.id.rcvDraft)
        // the drafts are read on the IO dispatcher, then shown on the main looper
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter?.itemCount == 1) break
            Thread.sleep(100)
        }
        assertEquals(1, list.adapter!!.itemCount)
        // The empty-state layout is hidden once a draft is listed.
        assertEquals(View.GONE, studio.findViewById<View>(R.id.layout_no_draft).visibility)
    }

    @Test
    fun deletingTheOnlyDraftEmptiesTheList() {
        AppDatabase.instance = null
        val photos = ArrayList((1..2).map { Image(it.toLong(), "a", "album", "/p/$it.jpg", "$it.jpg") })
        DraftRepository(RuntimeEnvironment.getApplication()).saveDraft(Draft(0, "Trip", 0, photos, 2, ArrayList(), null, 0, ArrayList(), ArrayList(), 0, 0))
        val studio = studio(Intent())
        val list = studio.findViewById<RecyclerView>(R.id.rcvDraft)
        idleUntil { list.adapter?.itemCount == 1 }
        // RecyclerView creates no view holders until it is measured and laid out, so without these
        // calls findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_more).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The popup is never shown in a real window, so the test calls the menu's registered click
        // listener directly with the delete item.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.menu_delete))
        // Delete asks for confirmation first; the positive button runs the deletion, whose reload
        // is awaited below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { studio.findViewById<View>(R.id.layout_no_draft).visibility == View.VISIBLE }
        assertEquals(0, list.adapter!!.itemCount)
    }

    /** Idles the main looper until condition holds, for reads on the IO dispatcher (5 s at most). */
    private fun idleUntil(condition: () -> Boolean) {
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) break
            Thread.sleep(100)
        }
    }

    /** My Studio's Exported videos page over the app's video trip.mp4 (row 5), once its tile and the create tile show. */
    private fun exportedVideos(): Triple<MyStudioActivity, () -> RecyclerView?, java.io.File> {
        // Registering the provider under "media" routes the activity's MediaStore queries to it;
        // its rows map ids to file paths.
        val media = Robolectric.setupContentProvider(VideoMediaProvider::class.java, "media")
        // Written to the cache directory so the file really exists; a one-character body is
        // enough.
        val file = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "trip.mp4").apply { writeText("v") }
        media.rows[5] = file.path
        media.rows[6] = "/gone/old.mp4" // a row whose file is gone is not listed
        val studio = studio(Intent().putExtra("MODE", 1))
        val list = { studio.findViewById<RecyclerView>(R.id.rv_videos) }
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            // Polls until the count is 2, the same bound of 50 rounds of 100 ms as above.
            if (list()?.adapter?.itemCount == 2) break
            Thread.sleep(100)
        }
        // the video, then the trailing create tile
        assertEquals(2, list()!!.adapter!!.itemCount)
        list()!!.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list()!!.layout(0, 0, 1080, 1920)
        // The list is returned as a function that calls findViewById again each time, so callers
        // read whichever RecyclerView holds that id at that moment.
        return Triple(studio, list, file)
    }

    @Test
    fun exportedVideosPageListsTheAppsVideosAndATapOpensTheVideoScreenWhoseDeleteDropsTheTile() {
        val (studio, list, file) = exportedVideos()
        list()!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_video).performClick()
        val opened = shadowOf(studio).nextStartedActivity
        assertEquals(ShareVideoActivity::class.java.name, opened.component!!.className)
        // The video travels as a Serializable VideoItem under "extra_video", and its path must be
        // the file's path.
        assertEquals(file.path, (opened.getSerializableExtra("extra_video") as VideoItem).path)

        // The share screen is started from the very intent the studio fired, so it receives the
        // same VideoItem.
        val screen = Robolectric.buildActivity(ShareVideoActivity::class.java, opened).setup().get()
        screen.findViewById<View>(R.id.btn_delete).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        // The studio's list drops to 0 items, so the create tile is no longer shown either.
        assertEquals(0, list()!!.adapter!!.itemCount)
    }

    @Test
    fun aRenamedVideoStaysAnMp4() {
        val (_, list, file) = exportedVideos()
        val adapter = list()!!.adapter as VideoAdapter
        // the tile's menu offers Rename below Android 11; the tests run on a newer one
        adapter.onRenameClick(adapter.videos.single())
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<EditText>(R.id.edt_name).setText("Holiday")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The typed name has no extension; the new path keeps the file's folder and adds ".mp4",
        // so "Holiday" becomes Holiday.mp4 beside the old file.
        assertEquals(java.io.File(file.parent, "Holiday.mp4").path, adapter.videos.single().path)
    }

    @Test
    fun theAppsOwnVideoIsDeletedFromItsMenuWithoutAskingAndTheListReloads() {
        val (studio, list, file) = exportedVideos()
        list()!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_more).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.menu_delete))
        // No confirmation dialog or idle comes between the menu click and these checks: the file,
        // the toast, the list count and the no-videos layout are all already updated.
        assertFalse(file.exists())
        assertEquals("Video deleted", ShadowToast.getTextOfLatestToast())
        assertEquals(0, list()!!.adapter!!.itemCount)
        assertEquals(View.VISIBLE, studio.findViewById<View>(R.id.layout_no_videos).visibility)
    }
}
