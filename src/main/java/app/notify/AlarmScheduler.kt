/*
 * Schedules a reminder alarm about three days out, at the hour and minute stored in the reminder
 * preferences. scheduleAlarm builds the shared calendar field, lets adjustAlarmTime shift it when
 * it falls beyond the lookahead window, and then hands it to AlarmManager.setAlarmClock. On
 * Android 12 and later this only happens when exact alarms are allowed; otherwise the exact-alarm
 * settings screen opens. dayOfYearAfter is a separate helper for day-of-year arithmetic across a
 * year end.
 */
package app.notify

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import app.config.HOUR_OF_DAY_DEFAULT_VALUE
import app.config.MINUTE_DEFAULT_VALUE
import java.util.Calendar
import java.util.Locale

class AlarmScheduler(val component: ReminderComponent) {
    companion object {
        @JvmStatic
        fun dayOfYearAfter(days: Int): Int {
            val today = Calendar.getInstance()
            val current = today[Calendar.DAY_OF_YEAR]
            val max = today.getActualMaximum(Calendar.DAY_OF_YEAR)

            val sum = current + days

            // A sum past the year's last day wraps: day 364 plus 5 in a 365-day year gives 4.
            return if (sum > max) {
                today.set(Calendar.YEAR, today[Calendar.YEAR].inc())
                sum - max
            } else sum
        }
    }

    /**
     * adjustAlarmTime reads this field, so scheduleAlarm must assign it first.
     */
    lateinit var calendar: Calendar
    fun scheduleAlarm(context: Context, pendingIntent: PendingIntent) {
        try {
            // 设置日历
            calendar = Calendar.getInstance(Locale.getDefault())
            // The start point is three days from now, before the preferred hour and minute are
            // applied.
            calendar.add(Calendar.DAY_OF_YEAR, 3)
            calendar.set(Calendar.HOUR_OF_DAY,
                component.config.prefs.getInt("alarmHour", HOUR_OF_DAY_DEFAULT_VALUE))
            calendar.set(Calendar.MINUTE,
                component.config.prefs.getInt("alarmMinute", MINUTE_DEFAULT_VALUE))
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            // Adjusting runs after seconds and milliseconds are zeroed, so the duration it
            // compares is exact to the minute.
            adjustAlarmTime()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // 设置闹钟
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // 检查是否有权限设置闹钟
            if (alarmManager.canScheduleExactAlarms()) {
                // 使用精确闹钟
                alarmManager.setAlarmClock(
                    AlarmManager.AlarmClockInfo(calendar.timeInMillis, pendingIntent),
                    pendingIntent
                )
            } else {
                // 如果不能设置精确闹钟，提示用户开启权限
                // Without exact-alarm permission nothing is scheduled; the user is sent to the
                // settings screen instead.
                val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
                // A new-task flag is required to start an activity from a plain Context.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        } else {
            // Android 12 以下版本不需要权限检查，直接使用 setAlarmClock
            alarmManager.setAlarmClock(
                AlarmManager.AlarmClockInfo(calendar.timeInMillis, pendingIntent),
                pendingIntent
            )
        }
    }

    fun adjustAlarmTime() {
        val now = System.currentTimeMillis()
        val new = calendar.timeInMillis
        val duration = new - now
        val threeDay =  component.config.lookaheadMillis
        if (duration > threeDay) {
            // The excess over the lookahead is divided into 10-minute units and then by 60. An
            // excess of 20 hours gives 72,000,000 / 600,000 = 120, then 2.
            val allHours = ((new - (now + threeDay)) / (1000 * 60 * 10) / 60).toInt()
            val needAdjusts =
                component.config.prefs.getInt("alarmHour", HOUR_OF_DAY_DEFAULT_VALUE) - allHours
                        // With a stored hour of 20 and allHours of 2, needAdjusts is 18, so the
                        // hour is set to 17.
                        if ((19..23).contains(needAdjusts)) calendar.set(Calendar.HOUR_OF_DAY, 19)
                        else if ((17..18).contains(needAdjusts)) calendar.set(Calendar.HOUR_OF_DAY, 17)
                        else if ((12..16).contains(needAdjusts)) calendar.set(Calendar.HOUR_OF_DAY, 12)
                        else if ((9..11).contains(needAdjusts)) calendar.set(Calendar.HOUR_OF_DAY, 9)
                        else if ((1..8).contains(needAdjusts)) {
                            // 1 to 8 moves one day back, to two days ahead, at 19; a value outside
                            // 1 to 23 moves the day and keeps the hour.
                            calendar.add(Calendar.DAY_OF_YEAR, -1)
                            calendar.set(Calendar.HOUR_OF_DAY, 19)
                        }
                        else calendar.add(Calendar.DAY_OF_YEAR, -1)
        }
        // A time still in the past moves forward three more days.
        if (calendar.timeInMillis < System.currentTimeMillis()) calendar.add(Calendar.DAY_OF_YEAR, 3)
    }
}
