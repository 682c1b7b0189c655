package db

/**
 * The per-photo duration steps, set at start from "duration_id".
 */
object DurationSettings {
    var durationSteps = 27
    var lastDurationStep = 26
    var durationId = 2
}
