/*
 * Shared log buffer; the copy-on-write list lets readers iterate while VpnLogger appends.
 */
package app.scopeutils

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The lines VpnLogger logged since the last disconnect.
 */
object ConnectionLog {
    @JvmField
    val entries: MutableList<String> = CopyOnWriteArrayList()
}
