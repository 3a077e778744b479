/*
 * Carries force-update dialog settings, where only the package, title and message strings may be
 * null.
 */
package com.example.m1133.data.java_bean

data class ForceDialogBean(
    val appForce: Boolean,
    val appVerMin: Int,
    val stopVerApp: Int,
    val upgradePkg: String?, // 允许null
    val title: String?,     // 允许null
    val updateMsg: String?  // 允许null
)
