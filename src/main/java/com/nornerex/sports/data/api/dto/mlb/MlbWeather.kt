/*
 * Carries optional weather text for a game, decoded via kotlinx.serialization.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

/**
 * Null defaults let JSON missing any of these keys still decode.
 */
@Serializable
data class MlbWeather(val condition: String? = null, val temp: String? = null, val wind: String? = null)
