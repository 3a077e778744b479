/*
 * Yields the wrapped view first and then, if it is a ViewGroup, all of its descendants, inside a
 * sequence builder.
 */
package app.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants
import kotlin.sequences.SequenceScope

class AllViewsCollector(private val view: View) {
    suspend fun SequenceScope<View>.collectAllViews() {
        yield(view)  // 当前View
        if (view is ViewGroup) {  // 如果是ViewGroup，递归遍历其子View
            yieldAll(view.descendants)  // 递归获取所有子视图
        }
    }
}
