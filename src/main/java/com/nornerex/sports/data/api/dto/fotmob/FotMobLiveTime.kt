/*
 * Carries live time labels, their keys and integer timing values, all optional.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when any key is absent.
 */
@Serializable
data class FotMobLiveTime(
    val short: String? = null,
    val shortKey: String? = null,
    val long: String? = null,
    val longKey: String? = null,
    val maxTime: Int? = null,
    val basePeriod: Int? = null,
    val addedTime: Int? = null,
)
