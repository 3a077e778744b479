/*
 * Immutable record of one port's number, status, link time and type.
 */
package com.example.m1133.data.java_bean

data class PortBean(
    val portNumber: Int,    //端口号
    val joinStatus: Int,    //端口运营状态
    val linkTimes: Long,    //链接时间
    val type: Int
)
