/*
 * Holds one immutable app configuration record: ad and connection-mode lists, an optional
 * force-update dialog, and flat integer, string and boolean settings.
 */
package com.example.m1133.data.java_bean

/**
 * Only forceDialog may be null, and all other fields are non-null.
 */
data class AppCollocation(
    val configAd: List<AdCollocationBean>,
    val connectModes: List<ConnectModeBean>,
    val forceDialog: ForceDialogBean?,
    val aduqjui: Int,
    val aduljes: Int,
    val adublsmd: Boolean,
    val aduqduyss: Int,
    val aduyxang: String,
    val aducdia: Int,
    val aduysdmj: Int,
    val adupsnd: Int,
    val aduplsj: Boolean,
    val adumeso: Boolean,
    val adutecxad: Boolean,
    val adubgus: Boolean,
    val aduyssxsj: Int,
    val aduticou: Int,
    val adujgeti: Int,
    val adusleti: Int,
    val adution: Boolean,
    val aduquxin: Boolean
)
