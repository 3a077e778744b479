/*
 * Holds static values the VPN engine's notification reads. The app fills them at start, and until
 * then they are 0 and null.
 */
package app.scopeutils

import android.content.Intent

/**
 * What the VPN engine's notification shows, set by the app at start: [iconResId] the app icon,
 * [appLabel] the app label, [contentIntent] the intent a tap opens (MainActivity), [e] set to 50 by
 * the app.
 */
object VpnNotificationConfig {
    @JvmField
    var iconResId = 0

    @JvmField
    var appLabel: String? = null

    @JvmField
    var contentIntent: Intent? = null

    @JvmField
    var e = 0
}
