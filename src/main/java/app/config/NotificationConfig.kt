package app.config

/** The reminder's time of day when none is stored under "alarmHour" / "alarmMinute". */
const val HOUR_OF_DAY_DEFAULT_VALUE = 19
const val MINUTE_DEFAULT_VALUE = 0
