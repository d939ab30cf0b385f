/*
 * Decodes paging data from the underscored JSON keys _limit, _prev and _next, each null when
 * absent.
 */
package com.nornerex.sports.data.api.dto.pl

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlPagination(
    @SerialName("_limit") val limit: Int? = null,
    @SerialName("_prev") val prev: String? = null,
    @SerialName("_next") val next: String? = null
)
