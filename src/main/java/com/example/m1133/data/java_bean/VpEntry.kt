/*
 * Holds two lists of server entries together as one immutable value.
 */
package com.example.m1133.data.java_bean

data class VpEntry(
    val serverArrays: List<VpEntryBean>,
    val proSerList: List<VpEntryBean>
)
