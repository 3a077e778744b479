package com.example.m1133.data.java_bean

// 存储每一个ad数据   修改ad的权重
data class AdTargetBean(
    val ad_id: String,
    val target: Any? = null,//广告对象
    val innerAdBean: InnerAdBean,
    val pullingTime: Long ,var rank: Int,
    val  connectedVpnAd :Boolean
)
