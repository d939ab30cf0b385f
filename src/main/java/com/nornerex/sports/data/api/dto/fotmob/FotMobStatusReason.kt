/*
 * Serializable status reason made of four optional strings, each null when missing from the JSON.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

@Serializable
data class FotMobStatusReason(
    val short: String? = null,
    val shortKey: String? = null,
    val long: String? = null,
    val longKey: String? = null,
)
