package com.nornerex.sports.data.api.dto.pl

import kotlinx.serialization.Serializable

/**
 * One page of v2/matches; a page without pagination (or without "_next") is the last one.
 */
@Serializable
data class PlMatchesPage(
    val data: List<PlMatch> = emptyList(),
    val pagination: PlPagination? = null,
)
