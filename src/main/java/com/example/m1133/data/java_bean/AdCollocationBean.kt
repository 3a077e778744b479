/*
 * Immutable holder for one ad placement's settings and its inner ad entries.
 */
package com.example.m1133.data.java_bean

/**
 * adtime and adPreload are nullable, so readers must handle absent values.
 */
data class AdCollocationBean(
    val radi_diant: String ,
    val closeSwitch : Boolean ,
    val adtime: Int?,
    val advName: String,
    val adPreload: Boolean?,// 广告拉取时是否预加载素材
    val innerAdList: List<InnerAdBean>,
)
