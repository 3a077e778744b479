package app.scopeutils

import android.content.Intent

/**
 * What the VPN engine's notification shows, set by the app at start: [a] the app icon, [b] the app
 * label, [d] the intent a tap opens (MainActivity), [e] set to 50 by the app.
 */
object m_2 {
    @JvmField
    var a = 0

    @JvmField
    var b: String? = null

    @JvmField
    var d: Intent? = null

    @JvmField
    var e = 0
}
