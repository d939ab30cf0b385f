/*
 * Serializable inning record; decoding fails without num, while missing home or away scores become
 * null.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbInning(
    val num: Int,
    val home: MlbInningScore? = null,
    val away: MlbInningScore? = null,
)
