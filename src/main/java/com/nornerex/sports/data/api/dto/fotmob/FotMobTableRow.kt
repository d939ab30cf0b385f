/*
 * Describes one table row decoded from JSON by kotlinx.serialization, where only id is required
 * and every other field falls back to null when missing.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * ongoing stays a raw JsonElement, so any JSON shape under that key is kept undecoded for callers
 * to inspect.
 */
@Serializable
data class FotMobTableRow(
    val id: Long,
    val name: String? = null,
    val shortName: String? = null,
    val pageUrl: String? = null,
    val idx: Int? = null,
    val played: Int? = null,
    val wins: Int? = null,
    val draws: Int? = null,
    val losses: Int? = null,
    val scoresStr: String? = null,
    val goalConDiff: Int? = null,
    val pts: Int? = null,
    val deduction: Int? = null,
    val qualColor: String? = null,
    val ongoing: JsonElement? = null,
)
