/*
 * Broadcast receiver that shows a reminder notification at most once per configured interval and
 * then schedules its next broadcast. Each broadcast compares the current time with the
 * "notification_appears" timestamp in the scheduler component's preferences. Once more than
 * repeatMillis has passed, it stores the new time, builds a custom-layout notification whose text
 * comes from the stored "notificationContent" index, and asks the injected AlarmScheduler to
 * schedule a broadcast back to this receiver.
 */
package com.example.slide.notify

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.example.slide.ui.home.MainActivity
import com.slideshow.photomusic.videomaker.R

import defaults.NotificationDefaults
import app.notify.HiltReceiver
import app.notify.AlarmScheduler

import javax.inject.Inject

class NotificationReceive : HiltReceiver() {
    /**
     * Read only through the lazy reminder property, so it must be injected before reminder is
     * first accessed.
     */
    @Inject lateinit var notificationSetter: AlarmScheduler

    val reminder by lazy { notificationSetter.component }
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Example: with repeatMillis 3,600,000 and a stored time T, a broadcast at T+30 min does
        // nothing, while one at T+61 min notifies. With no stored time, the default 0 lets the
        // first broadcast through.
        val config = reminder.config
        // Only notify once the configured interval has passed since the last notification
        val isNotify = System.currentTimeMillis() -
                config.prefs.getLong("notification_appears", 0L) > config.repeatMillis
        // The timestamp is saved before showing, so even if showing fails, no new attempt is made
        // until the interval passes again.
        if (isNotify) {
            val editor = config.prefs.edit()
            editor.putLong("notification_appears", System.currentTimeMillis())
            editor.apply()
        }
        if (isNotify) {
            // Exceptions from showing or scheduling are caught and ignored; if showNotification
            // throws, scheduleAlarm is not reached.
            try {
                showNotification(context)
                // Request code 1 with FLAG_CANCEL_CURRENT replaces an earlier pending broadcast
                // that has the same code and intent.
                notificationSetter.scheduleAlarm(
                    context,
                    PendingIntent.getBroadcast(
                        context, 1, Intent(context, NotificationReceive::class.java),
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
                    ),
                )
            } catch (_: java.lang.Exception) {
            }
        }
    }

    /**
     * Builds and posts the reminder only when POST_NOTIFICATIONS is granted; otherwise it returns
     * without posting.
     */
    fun showNotification(context: Context) {
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        val channelId =
            "NOTIFICATION_SERVICE_CHANNEL" // The id of the channel.

        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val remoteViews = RemoteViews(context.packageName, R.layout.notification_remind)
            // Index 0 and any value outside 1 to 4 both give msg_notification_5.
            val contentText = with(reminder.config) {
                when (prefs.getInt("notificationContent", NotificationDefaults.content)) {
                    0 -> this.context.getString(R.string.msg_notification_5)
                    1 -> this.context.getString(R.string.msg_notification_1)
                    2 -> this.context.getString(R.string.msg_notification_2)
                    3 -> this.context.getString(R.string.msg_notification_3)
                    4 -> this.context.getString(R.string.msg_notification_4)
                    else -> this.context.getString(R.string.msg_notification_5)
                }
            }
            remoteViews.setTextViewText(
                R.id.tv_contents,
                contentText
            )
            // The same RemoteViews serves both the collapsed and the expanded layout.
            val notificationBuilder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.icon_center)
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(remoteViews)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            val notificationIntent =
                Intent(context, MainActivity::class.java).apply {
                    // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and clears
                    // activities above it instead of stacking a new one.
                    flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP;
                }
            val pendingIntent: PendingIntent =
                PendingIntent.getActivity(
                    context,
                    0,
                    notificationIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            notificationBuilder.setContentIntent(pendingIntent)
            notificationBuilder.setAutoCancel(true)

            // Notification channels exist only from API 26 onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    channelId,
                    context.getString(R.string.notification),
                    NotificationManager.IMPORTANCE_HIGH
                )
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(channel)
                notificationBuilder.setChannelId(channelId)
            }
            // The fixed id 1 replaces any previous reminder instead of adding another.
            notificationManagerCompat.notify(1, notificationBuilder.build())
        }
    }

}
