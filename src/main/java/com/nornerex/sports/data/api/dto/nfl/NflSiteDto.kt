/*
 * Holds one site's details decoded by kotlinx.serialization; every field defaults to null, so
 * missing keys still decode.
 */
package com.nornerex.sports.data.api.dto.nfl

import kotlinx.serialization.Serializable

@Serializable
data class NflSiteDto(
    val siteId: Int? = null,
    val siteCity: String? = null,
    val siteFullName: String? = null,
    val siteState: String? = null,
    val postalCode: String? = null,
    val roofType: String? = null
)
