package com.nornerex.sports.data.repository

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.datetime.LocalDate

/** Positions for [athleteIds]: cached ones come from [LeadersRepository.nflPositionCache], the rest are
 *  fetched from the ESPN core API for [date]'s season in parallel batches of 12 and then cached.
 *  Returns an id → position abbreviation map; a failed lookup maps to an empty string. */
private suspend fun LeadersRepository.resolveNflPositions(
    athleteIds: List<String>,
    date: LocalDate,
): Map<String, String> {
    val known = athleteIds.mapNotNull { LeadersRepository.nflPositionCache[it]?.let { p -> it to p } }.toMap()
    val missing = athleteIds - known.keys
    // June or later counts as the season of the date's year, before June as the previous year's.
    val season = if (date.monthNumber >= 6) date.year else date.year - 1
    val fetched = coroutineScope {
        // Awaiting each chunk caps requests in flight at 12, and the next chunk starts only after
        // the whole previous one finishes.
        missing.chunked(12).flatMap { chunk ->
            chunk.map { id ->
                async {
                    // A date in March 2024 queries season "2023".
                    id to runCatching { espnCoreApi.getNflAthlete("$season", id) }
                        .getOrNull()?.position?.abbreviation.orEmpty()
                }
            }.awaitAll()
        }
    }
    // Empty results from failed lookups are cached too, so those ids are not requested again.
    fetched.forEach { (id, pos) -> LeadersRepository.nflPositionCache[id] = pos }
    return known + fetched.toMap()
}
