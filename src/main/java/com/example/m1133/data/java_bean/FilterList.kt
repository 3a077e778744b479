/*
 * Wraps a list of package name strings, and the list is non-null.
 */
package com.example.m1133.data.java_bean

data class FilterList(
    val pkg: List<String>
)
