/*
 * Holds an optional id and name; absent JSON fields decode as null.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

@Serializable
data class FotMobIdName(
    val id: Long? = null,
    val name: String? = null,
)
