/*
 * Holds one game from an NFL schedule payload, decoded through kotlinx.serialization. Each team
 * appears twice, as flat id, abbreviation and name strings and as a nested NflTeamDto, alongside
 * optional venue and score objects.
 */
package com.nornerex.sports.data.api.dto.nfl

import kotlinx.serialization.Serializable

/**
 * Only gameId lacks a default, so an entry without it fails to decode, while any other absent key
 * simply yields null.
 */
@Serializable
data class NflScheduleGame(
    val season: Int? = null,
    val seasonType: String? = null,
    val week: Int? = null,
    val gameId: Long,
    val gameKey: Int? = null,
    val smartId: String? = null,
    val gameDate: String? = null,
    val gameTime: String? = null,
    val gameTimeEastern: String? = null,
    val isoTime: Long? = null,
    val gameType: String? = null,
    val weekNameAbbr: String? = null,
    val homeTeamId: String? = null,
    val homeTeamAbbr: String? = null,
    val homeDisplayName: String? = null,
    val homeNickname: String? = null,
    val visitorTeamId: String? = null,
    val visitorTeamAbbr: String? = null,
    val visitorDisplayName: String? = null,
    val visitorNickname: String? = null,
    val homeTeam: NflTeamDto? = null,
    val visitorTeam: NflTeamDto? = null,
    val site: NflSiteDto? = null,
    val networkChannel: String? = null,
    val ngsGame: Boolean? = null,
    val validated: Boolean? = null,
    val releasedToClubs: Boolean? = null,
    val score: NflScoreDto? = null,
)
