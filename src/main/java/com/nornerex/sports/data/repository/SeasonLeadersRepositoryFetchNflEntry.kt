package com.nornerex.sports.data.repository

import com.nornerex.sports.data.api.dto.espn.EspnNflLeadersEntry
import com.nornerex.sports.data.model.SeasonLeaderEntry

/**
 * Exposes resolveNflEntry under this name and adds no logic of its own.
 */
suspend fun SeasonLeadersRepository.nflEntryLeader(
    entry: EspnNflLeadersEntry,
    season: String,
): SeasonLeaderEntry = resolveNflEntry(entry, season)
