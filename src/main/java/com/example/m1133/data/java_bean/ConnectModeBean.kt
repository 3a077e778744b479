/*
 * Pairs a mode number with its ordered list of connection policies.
 */
package com.example.m1133.data.java_bean

data class ConnectModeBean(
    val mode: Int,
    val connPolicy: List<ConnPolicyBean>
)
