package scan

/** Posted when the device's music starts being scanned. */
class ScanStartedEvent
