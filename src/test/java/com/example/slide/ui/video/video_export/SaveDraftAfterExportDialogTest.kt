/*
 * Covers the question shown after an export finishes, asking whether to save or discard the draft.
 * exported() opens the export screen on a draft, runs SavingVideoService through its controller
 * and drains the main looper, so the dialog tagged TAG is showing on return. Each answer finishes
 * from a background thread, so the tests wait with idleUntil for the fragment to go before
 * checking the stored draft and the toast.
 */
package com.example.slide.ui.video.video_export

import android.os.Looper
import android.view.View
import app.draft.DraftRepository
import com.example.slide.database.entities.Draft
import com.example.slide.ui.video.ExportTestData
import com.example.slide.ui.video.FakeMediaStore
import com.example.slide.ui.video.idleUntil
import com.slideshow.photomusic.videomaker.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SaveDraftAfterExportDialogTest {
    private val context = RuntimeEnvironment.getApplication()
    private var controller: ActivityController<ExportVideoActivity>? = null

    @Before
    fun setUp() {
        // Clears an exporting flag that another test may have left set, so this test's export is
        // not affected by it.
        ExportController.exportState.exporting = false
        FakeMediaStore.register()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
    }

    /** Exports [draft] on the export screen and returns the screen once the question shows. */
    private fun exported(draft: Draft): ExportVideoActivity {
        val activity = Robolectric.buildActivity(ExportVideoActivity::class.java, ExportVideoActivity.newIntent(context, draft))
            .setup().also { controller = it }.get()
        // Started through the controller here. Together with the idle() that follows, the export
        // completes before the question is looked up.
        Robolectric.buildService(SavingVideoService::class.java, SavingVideoService.newIntent(context, draft, 0))
            .create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun click(activity: ExportVideoActivity, id: Int) =
        activity.supportFragmentManager.findFragmentByTag(TAG)!!.requireView().findViewById<View>(id).performClick()

    @Test
    fun saveKeepsTheDraftAsExported() {
        val stored = ExportTestData.draft(context, 2)
        // The editor's draft, changed since it was stored.
        val draft = Draft(stored.id, "Trip to the sea", stored.totalDuration, stored.images, 1, stored.texts, null,
            2, stored.floatingItemsAdded, stored.cropMusic, stored.createdAt, stored.modifiedAt)
        val activity = exported(draft)

        click(activity, R.id.btn_save)
        // idleUntil gives up after about 2 s without failing, so the assertNull that follows is
        // what fails when the dialog never closes.
        idleUntil { activity.supportFragmentManager.findFragmentByTag(TAG) == null }

        assertNull(activity.supportFragmentManager.findFragmentByTag(TAG))
        // single() fails unless exactly one draft has this id.
        val saved = runBlocking { DraftRepository(context).getDraft(stored.id) }.single()
        assertEquals("Trip to the sea", saved.title)
        assertEquals(2, saved.themeId)
        assertEquals(context.getString(R.string.draft_saved), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun discardDeletesTheDraftButKeepsTheVideo() {
        val draft = ExportTestData.draft(context, 2)
        val activity = exported(draft)

        click(activity, R.id.btn_discard)
        idleUntil { activity.supportFragmentManager.findFragmentByTag(TAG) == null }

        assertNull(activity.supportFragmentManager.findFragmentByTag(TAG))
        // Discarding removes the stored draft but leaves the exported video file in place.
        assertTrue(runBlocking { DraftRepository(context).getDraft(draft.id) }.isEmpty())
        assertTrue(java.io.File(activity.video!!.path).exists())
        assertEquals(context.getString(R.string.draft_discarded), ShadowToast.getTextOfLatestToast())
    }

    private companion object {
        /**
         * The fragment tag the dialog is found by.
         */
        const val TAG = "SaveDraftAfterExportDialog"
    }
}
