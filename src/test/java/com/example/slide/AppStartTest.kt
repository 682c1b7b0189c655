/*
 * Checks what MyApplication.onCreate leaves in place: the static instance, one billing listener,
 * the NetworkState listener, the track loader, duration settings read from "app_pref", pruning of
 * drafts that have too few images, and a reminder alarm. Several tests change preferences or
 * shadows and then call onCreate again, so the second start re-reads them. The reminder is gated
 * by the "preferences_scheduled" timestamp, which tests remove to make a start due again.
 */
package com.example.slide

import android.app.AlarmManager
import android.content.Context
import android.provider.Settings
import app.draft.DraftRepository
import app.music2.TrackLoader
import app.network.NetworkState
import com.example.slide.database.entities.Draft
import com.example.slide.model.Image
import db.DurationSettings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app get() = RuntimeEnvironment.getApplication() as MyApplication

    /**
     * Builds a draft with the given number of images. Only the name and the image list depend on
     * it, so tests can make drafts on either side of the two-image limit.
     */
    private fun draft(images: Int) = Draft(
        0, "d$images", 0, ArrayList((1..images).map { Image(it.toLong(), "a", "album", "/p/$it.jpg", "$it.jpg") }),
        images, ArrayList(), null, 0, ArrayList(), ArrayList(), 0, 0
    )

    @Test
    fun startPublishesTheAppAndItsParts() {
        assertSame(app, MyApplication.instance)
        // Exactly one listener means the start registered the application once.
        assertEquals(1, app.billingRepository.listeners.size)
        assertSame(app, NetworkState.listener)
        assertNotNull(TrackLoader.getInstance())
        // nothing stored: "duration_id" defaults to 2, which gives 27 steps
        assertEquals(27, DurationSettings.durationSteps)
        assertEquals(26, DurationSettings.lastDurationStep)
    }

    @Test
    fun durationIdOneGivesFourteenSteps() {
        app.getSharedPreferences("app_pref", Context.MODE_PRIVATE).edit().putInt("duration_id", 1).commit()
        // Calling onCreate again re-reads "app_pref", so the stored id of 1 takes effect.
        app.onCreate()
        assertEquals(14, DurationSettings.durationSteps)
        assertEquals(1, DurationSettings.durationId)
    }

    @Test
    fun startDeletesDraftsWithFewerThanTwoImages() {
        val repository = DraftRepository(app)
        val kept = repository.saveDraft(draft(2))
        val invalid = repository.saveDraft(draft(1))
        // Runs the startup work directly and waits for it, so the deletions are done before the
        // drafts are read back.
        runBlocking { startupCoroutine() }
        // getDraft returns a list: a size of 1 means the draft is still stored and 0 means it was
        // deleted.
        assertEquals(1, runBlocking { repository.getDraft(kept) }.size)
        assertEquals(0, runBlocking { repository.getDraft(invalid) }.size)
    }

    @Test
    fun reminderIsScheduledOncePerInterval() {
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val prefs = app.notificationRepository.config.prefs
        // the first start was due; without exact-alarm permission the settings screen is asked for
        assert(prefs.getLong("preferences_scheduled", 0) > 0)
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(app).nextStartedActivity.action)
        // Allowing exact alarms and clearing the timestamp makes the next start both due and able
        // to schedule.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        prefs.edit().remove("preferences_scheduled").commit()
        app.onCreate()
        val first = prefs.getLong("preferences_scheduled", 0)
        assertEquals(1, alarms.scheduledAlarms.size)
        val at = alarms.peekNextScheduledAlarm()!!.triggerAtTime - System.currentTimeMillis()
        // The trigger must lie in the future and no later than the configured lookahead plus one
        // day (24 * 3600_000 ms).
        assert(at > 0 && at <= app.notificationRepository.config.lookaheadMillis + 24 * 3600_000L)
        // This third start falls inside the interval of the one just made.
        app.onCreate()
        // within the interval: neither the time stamp nor the alarms change
        assertEquals(first, prefs.getLong("preferences_scheduled", 0))
        assertEquals(1, alarms.scheduledAlarms.size)
    }

    @Test
    fun aReminderThatFailedToScheduleIsScheduledAtTheNextStart() {
        val prefs = app.notificationRepository.config.prefs
        prefs.edit().remove("preferences_scheduled").commit()
        // a device with no screen for the exact-alarm permission: asking for it throws
        shadowOf(app).checkActivities(true)
        // This start cannot schedule, and it must not record the reminder as scheduled, or the
        // start below would skip it as still within the interval.
        app.onCreate()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        app.onCreate()
        assertEquals(1, shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.size)
    }
}
