package app.telemetry

// One class serving several callbacks; mode selected which. Every callback belonged to Facebook
// SDK or Firebase internals (cloudbridge settings fetch, error-report upload, FCM event encoding,
// component registration, Crashlytics report parsing) that are not in this build, and nothing in
// the app calls them, so only the mode is kept.
class SettingsReportTask(val mode: Int)
