package com.nornerex.sports.data.repository

import com.nornerex.sports.data.api.dto.espn.EspnScoreboardResponse
import com.nornerex.sports.data.model.League
import kotlinx.datetime.LocalDate

/** Raw NFL scoreboard from ESPN for [day], or null if the request fails. */
internal suspend fun ScoresRepository.fetchEspnScoreboard(day: LocalDate): EspnScoreboardResponse? =
    runCatching {
        // A missing NFL sport or slug makes !! throw inside runCatching, so the function returns
        // null instead.
        val sport = League.NFL.espnSport!!
        val league = League.NFL.espnSlug!!
        // ESPN expects the date as yyyyMMdd.
        val dates = String.format("%04d%02d%02d", day.year, day.monthNumber, day.dayOfMonth)
        espnApi.getScoreboard(sport, league, dates)
    }.getOrNull()
