/*
 * Pairs the u_ip string with one ServerInfoBean, and both values are required.
 */
package com.example.m1133.data.java_bean

data class ServiceStatus(
    val u_ip: String,
    val serverInfo: ServerInfoBean
)
