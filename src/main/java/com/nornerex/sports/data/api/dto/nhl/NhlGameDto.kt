/*
 * Holds one NHL game as decoded by kotlinx.serialization, with the id and both teams required and
 * every other game detail optional.
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

/**
 * A missing key leaves that property null, except gameState, which falls back to FUT; a missing
 * id, awayTeam or homeTeam makes decoding fail.
 */
@Serializable
data class NhlGameDto(
    val id: Long,
    val season: Int? = null,
    val gameType: Int? = null,
    val gameState: String = "FUT",
    val gameScheduleState: String? = null,
    val startTimeUTC: String? = null,
    val awayTeam: NhlTeamDto,
    val homeTeam: NhlTeamDto,
    val period: Int? = null,
    val periodDescriptor: NhlPeriodDescriptor? = null,
    val clock: NhlClock? = null,
    val gameOutcome: NhlGameOutcome? = null,
    val venue: NhlLocalized? = null,
    val seriesStatus: NhlSeriesStatus? = null,
)
