/*
 * Describes one connection policy as a port, a policy type code and a timeout.
 */
package com.example.m1133.data.java_bean

data class ConnPolicyBean(
    val strategy_port: Int,
    val policyType: Int,
    val timeout: Int,
)
