package app.util

import util.TimeFormatter

/** Whole seconds shown as m:ss (h:mm:ss from one hour), as TimeFormatter shows milliseconds. */
fun Int.toMS(): String = TimeFormatter.formatTime(this * 1000)
