/*
 * Stadium record whose id, city and translated names each default to null when missing.
 */
package com.nornerex.sports.data.api.dto.uefa

import kotlinx.serialization.Serializable

@Serializable
data class UefaStadium(
    val id: String? = null,
    val city: UefaCity? = null,
    val translations: UefaStadiumNames? = null,
)
