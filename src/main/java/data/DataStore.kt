package data

/**
 * Values shared between screens while the app runs.
 */
class DataStore {
    /** Duration in ms of the audio the cutter works on. */
    var audioDuration = 0
}
