/*
 * Tests the home screen's create-video flow. The button opens CreateVideoDialog, the settings
 * button starts SettingActivity, and a saved draft appears in the dialog, whose buttons start
 * MyStudioActivity or SelectActivity. Started activities are read from Robolectric's record of
 * intents, so none actually launches.
 */
package com.example.slide.ui.home

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.draft.DraftRepository
import com.example.slide.database.AppDatabase
import com.example.slide.database.entities.Draft
import com.example.slide.model.Image
import com.example.slide.ui.my_studio.MyStudioActivity
import com.example.slide.ui.select_image.SelectActivity
import org.robolectric.RuntimeEnvironment
import java.io.File
import app.draft.ui.CreateVideoDialog
import com.example.slide.ui.setting.SettingActivity
import com.slideshow.photomusic.videomaker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun createVideoShowsTheDialogAndSettingsOpens() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.btn_create_video).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.supportFragmentManager.findFragmentByTag("CreateVideoDialog") is CreateVideoDialog)

        home.findViewById<View>(R.id.btn_setting).performClick()
        // nextStartedActivity returns and removes the oldest intent the activity started.
        assertEquals(SettingActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun createVideoDialogListsRecentDraftsAndOpensThemThePickerOrMyStudio() {
        // Clears the held instance so the draft is not saved through one kept from an earlier
        // test.
        AppDatabase.instance = null
        val context = RuntimeEnvironment.getApplication()
        // Each image points at a real one-byte file in filesDir.
        val photos = ArrayList((1..2).map { n ->
            Image(n.toLong(), "a", "album", File(context.filesDir, "$n.jpg").apply { writeBytes(byteArrayOf(1)) }.path, "$n.jpg")
        })
        DraftRepository(context).saveDraft(Draft(0, "Trip", 4000, photos, 2, ArrayList(), null, 0, ArrayList(), ArrayList(), 0, 0))

        // Builds a fresh home screen and opens the dialog, then idles and sleeps 100 ms up to 50
        // times until the draft list holds exactly the one saved draft; the assertion fails
        // otherwise.
        fun dialog(): Pair<MainActivity, CreateVideoDialog> {
            val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            home.findViewById<View>(R.id.btn_create_video).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = home.supportFragmentManager.findFragmentByTag("CreateVideoDialog") as CreateVideoDialog
            val list = { dialog.view?.findViewById<RecyclerView>(R.id.rcvDraft) }
            for (i in 0 until 50) {
                shadowOf(Looper.getMainLooper()).idle()
                if (list()?.adapter?.itemCount == 1) break
                Thread.sleep(100)
            }
            assertEquals(1, list()!!.adapter!!.itemCount)
            return home to dialog
        }

        var (home, dialog) = dialog()
        dialog.requireView().findViewById<View>(R.id.btn_see_all).performClick()
        val studio = shadowOf(home).nextStartedActivity
        assertEquals(MyStudioActivity::class.java.name, studio.component!!.className)
        // MODE must be 1; 0 is only the default read when the extra is absent.
        assertEquals(1, studio.getIntExtra("MODE", 0))

        // A new home screen and dialog serve the new project button.
        dialog().let { home = it.first; dialog = it.second }
        dialog.requireView().findViewById<View>(R.id.btn_new_project).performClick()
        assertEquals(SelectActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
