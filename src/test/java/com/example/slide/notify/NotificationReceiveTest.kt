/*
 * Fires the reminder alarm that application start schedules and checks what NotificationReceive
 * does with it. With notification permission granted and the interval elapsed, it posts a reminder
 * whose custom layout shows the message picked by the stored "notificationContent" value and whose
 * tap opens MainActivity, and it then schedules the next alarm. A second firing inside the
 * interval posts nothing and schedules nothing. Without the permission, nothing is posted at all.
 */
package com.example.slide.notify

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import com.example.slide.MyApplication
import com.example.slide.ui.home.MainActivity
import com.slideshow.photomusic.videomaker.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

@RunWith(RobolectricTestRunner::class)
class NotificationReceiveTest {
    private val app get() = RuntimeEnvironment.getApplication() as MyApplication

    @Test
    fun theAlarmShowsTheReminderOncePerIntervalAndSchedulesTheNext() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val config = app.notificationRepository.config
        // Removing the timestamp makes the next start schedule. The stored content value 2 goes
        // with msg_notification_2 in the assertion below.
        config.prefs.edit().remove("preferences_scheduled").putInt("notificationContent", 2).commit()
        app.onCreate()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

        // single() also checks that the start scheduled exactly one alarm.
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        shadowOf(Looper.getMainLooper()).idle()
        val reminder = notifications.allNotifications.single()
        // Inflates the reminder's RemoteViews into a throwaway parent so that its text can be
        // read.
        val view = reminder.contentView.apply(app, FrameLayout(app))
        assertEquals(app.getString(R.string.msg_notification_2), view.findViewById<TextView>(R.id.tv_contents).text.toString())
        // The saved intent is the one wrapped by the PendingIntent that a tap would send.
        val tap = shadowOf(reminder.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        // the next reminder is scheduled
        assertEquals(1, alarms.scheduledAlarms.size)

        // within the interval the alarm shows nothing and schedules nothing
        app.getSystemService(NotificationManager::class.java).cancelAll()
        // The first reminder was cancelled just above, so zero notifications after this firing
        // means it posted none.
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, notifications.allNotifications.size)
        assertEquals(0, alarms.scheduledAlarms.size)
    }

    @Test
    fun withoutNotificationPermissionNothingShows() {
        app.notificationRepository.config.prefs.edit().clear().commit()
        // onReceive is called directly, and POST_NOTIFICATIONS was never granted in this test.
        NotificationReceive().onReceive(app, android.content.Intent(app, NotificationReceive::class.java))
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertEquals(0, notifications.allNotifications.size)
    }
}
