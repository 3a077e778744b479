// Stand-in for UltimateBarX (com.zackratos.ultimatebarx, not served by the registry): the two calls the app
// makes, statusBarOnly { transparent(); light = … } and View.addStatusBarTopPadding(), doing their work directly.
package com.zackratos.ultimatebarx.ultimatebarx

import android.graphics.Color
import android.view.View
import androidx.fragment.app.FragmentActivity

class BarConfig {
    var color = Color.BLACK
    /** true: dark icons on a light bar. */
    var light = false

    fun transparent() {
        color = Color.TRANSPARENT
    }
}

/** Lays the content under the status bar (the navigation bar stays as it is) and colours the status bar. */
fun FragmentActivity.statusBarOnly(block: BarConfig.() -> Unit) {
    val config = BarConfig().apply(block)
    @Suppress("DEPRECATION")
    window.apply {
        var flags = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        flags = if (config.light) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        decorView.systemUiVisibility = flags
        statusBarColor = config.color
    }
}

/** Adds the status bar's height to the view's top padding (and height, when fixed), so it clears the bar. */
fun View.addStatusBarTopPadding() {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    val height = if (id > 0) resources.getDimensionPixelSize(id) else 0
    setPadding(paddingLeft, paddingTop + height, paddingRight, paddingBottom)
    layoutParams?.let { if (it.height > 0) it.height += height }
}
