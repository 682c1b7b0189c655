package app.notify

/**
 * The reminder's settings, shared by the scheduler, the receiver and the application.
 */
class ReminderComponent(val config: ReminderConfig)
