/*
 * Generic envelope pairing a status code and message with a typed payload; only errorInfo may be
 * null.
 */
package com.example.m1133.data.java_bean

data class Response<R>(
    val code: Int,
    val returnMsg: String,
    val data: R,
    val errorInfo: String?
)
