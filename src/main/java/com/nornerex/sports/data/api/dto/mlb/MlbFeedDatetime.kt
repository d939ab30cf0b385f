/*
 * Serializable holder for a feed's date-time and official date strings.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when either key is absent.
 */
@Serializable
data class MlbFeedDatetime(
    val dateTime: String? = null,
    val officialDate: String? = null
)
