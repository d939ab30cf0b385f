/*
 * Serializable win and loss counts; both are required, so decoding fails when either is absent.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbRecord(
    val wins: Int, val losses: Int,
)
