package scan

/** Posted when the device's music scan has ended, with or without results. */
class ScanFinishedEvent
