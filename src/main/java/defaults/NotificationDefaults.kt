package defaults

object NotificationDefaults {
    /** The reminder text shown when "notificationContent" is not stored. */
    const val content = 0
}
