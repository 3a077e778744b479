package com.example.m1133.data.java_bean

/**
 * 广告上报属性
 */
data class AdValBean(
    val serverIp: String,
    val adunit: String,
    val currencyUnit: String ,//币种
    val rateType: Int,// 精准等级
    val adValue: Long ,//value ,微分单位
    val adPlatform:String ,//广告来源渠道 几个配置广告的名称
    val adformat:String// 广告类型 native//Reward
)
