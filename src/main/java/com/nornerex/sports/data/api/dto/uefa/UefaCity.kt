/*
 * Serializable city holding optional translated names, null when the field is absent.
 */
package com.nornerex.sports.data.api.dto.uefa

import kotlinx.serialization.Serializable

@Serializable
data class UefaCity(
    val translations: UefaCityNames? = null
)
