/*
 * Describes one ad entry by id, integer weight and ad form.
 */
package com.example.m1133.data.java_bean

data class InnerAdBean(
    val ad_id: String,
    val weight: Int,
    val adForm: String //广告形式
)
