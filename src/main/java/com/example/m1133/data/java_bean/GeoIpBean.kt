/*
 * Holds geolocation details for one IP address as seventeen immutable, non-null properties,
 * including coordinates and flags for EU membership and lookup success.
 */
package com.example.m1133.data.java_bean

/**
 * Data-class equality and copy cover every property, so two lookups match only when all fields
 * agree.
 */
data class GeoIpBean(
    val borders: String,
    val calling_code: String,
    val capital: String,
    val city: String,
    val continent: String,
    val continent_code: String,
    val country: String,
    val country_code: String,
    val ip: String,
    val is_eu: Boolean,
    val latitude: Double,
    val longitude: Double,
    val postal: String,
    val region: String,
    val region_code: String,
    val success: Boolean,
    val type: String
)
