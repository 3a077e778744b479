package app.adservices

/** Asks for the ad topics of this device: which ads SDK asks, and whether the call counts as an observation. */
class TopicsRequest(val adsSdkName: String = "", val shouldRecordObservation: Boolean = false)
