/*
 * Wraps a list of AdValBean entries as a single value.
 */
package com.example.m1133.data.java_bean

data class ReportValBean(
    val adList: List<AdValBean>
)
