package com.nornerex.sports.data.api.dto.nfl

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

/**
 * Every field defaults to null, so absent keys still decode. Phase stays a raw primitive, so both
 * string and numeric values parse.
 */
@Serializable
data class NflScoreDto(
    val time: String? = null,
    @SerialName("phase") val phaseRaw: JsonPrimitive? = null,
    val visitorTeamScore: NflTeamScoreDto? = null,
    val homeTeamScore: NflTeamScoreDto? = null,
) {
    // A JSON null phase yields null rather than the text "null".
    val phase: String? get() = phaseRaw?.takeIf { it !is JsonNull }?.content
}
