package com.nornerex.sports.data.mapper

import com.nornerex.sports.data.api.dto.fotmob.FotMobFixture
import com.nornerex.sports.data.api.dto.nfl.NflScheduleGame
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.LeagueSchedule
import com.nornerex.sports.data.model.ScheduleMode
import com.nornerex.sports.data.model.ScheduleWeek
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime

/**
 * Derives a league's schedule from data we already fetch — pure functions, no network.
 *
 * Soccer: the play dates are read straight off the match fixtures ([soccerMatchDays]).
 * NFL: the [nflWeeks] breakdown groups the real game schedule (season type + week), because the
 * league runs preseason / regular season / postseason and week numbers restart in each — see
 * [NflWeekKey] for why it can't be a bare week number.
 *
 * Everything is plain dates; nothing here reads the clock.
 */
object ScheduleMapper {

    /**
     * Soccer leagues publish fixtures, not weeks, so the schedule is the set of the league's
     * **match days**: each date with at least one fixture. The date is taken from the fixture's
     * UTC kickoff rendered in [zone]. Fixtures without a parseable kickoff are skipped.
     */
    fun soccerMatchDays(
        fixtures: List<FotMobFixture>,
        league: League,
        zone: TimeZone,
    ): LeagueSchedule {
        // The day depends on zone: a kickoff just after midnight UTC can fall on the previous date
        // in a zone behind UTC.
        val dates = fixtures
            .mapNotNull { it.status?.utcTime }
            .mapNotNull { utcTime ->
                // Per-item parse failures drop the item, not the whole schedule.
                runCatching { Instant.parse(utcTime) }.getOrNull()?.toLocalDateTime(zone)?.date
            }
            .toSet()
        // The set collapses days with several fixtures into one entry; no parseable fixtures gives
        // an empty set.
        return LeagueSchedule(league = league, mode = ScheduleMode.MATCH_DAYS, matchDates = dates)
    }

    /**
     * Groups the NFL's games into weeks, ordered by season type (preseason, regular season,
     * postseason) and then by week number. A week's range comes from the min/max game dates
     * inside it, and a week's *end* is extended to the day before the next week starts (but
     * never below its own last game), so days between weeks belong to the earlier week. Games
     * with unparseable identities/dates contribute to no week.
     */
    fun nflWeeks(schedule: List<NflScheduleGame>): LeagueSchedule {
        data class Span(
            val key: NflWeekKey,
            val label: String?,
            val first: LocalDate,
            val last: LocalDate,
        )

        // A game missing its date, season, season type or week is left out of every week.
        val grouped = schedule.mapNotNull { game ->
            val date = parseGameDate(game.gameDate) ?: return@mapNotNull null
            val season = game.season ?: return@mapNotNull null
            val seasonType = game.seasonType ?: return@mapNotNull null
            val week = game.week ?: return@mapNotNull null
            Triple(NflWeekKey(season, seasonType, week), game.weekNameAbbr, date)
        }.groupBy({ it.first }) { it.second to it.third }

        val spans = grouped
            .map { (key, games) ->
                Span(
                    key = key,
                    label = games.firstNotNullOfOrNull { (abbr, _) -> abbr },
                    first = games.minOf { (_, date) -> date },
                    last = games.maxOf { (_, date) -> date },
                )
            }
            .sortedWith(compareBy({ seasonTypeOrder.indexOf(it.key.seasonType).let { i -> if (i < 0) Int.MAX_VALUE else i } }, { it.key.week }))

        val weeks = spans.mapIndexed { index, span ->
            // Runs up to the day before the next week starts, and never below the week's own
            // last game.
            val nextFirst = spans.getOrNull(index + 1)?.first
            // Example: a week with games Sep 5–9 followed by a week starting Sep 12 ends on Sep
            // 11, so Sep 10–11 belong to it. If the next week starts on or before this week's last
            // game, maxOf keeps the week's own last game. The final week has no successor and ends
            // on its last game.
            val clampedLast = nextFirst
                ?.minus(DatePeriod(days = 1))
                ?.let { maxOf(span.last, it) }
                ?: span.last
            val (label, shortLabel) = weekLabels(span.key, span.label)
            ScheduleWeek(
                id = span.key.id,
                label = label,
                shortLabel = shortLabel,
                detail = dateRange(span.first, span.last),
                start = span.first,
                end = clampedLast,
            )
        }

        return LeagueSchedule(league = League.NFL, mode = ScheduleMode.WEEKS, weeks = weeks)
    }

    /** Order in which season types are listed; unknown types sort last. */
    private val seasonTypeOrder = listOf("PRE", "REG", "POST")

    /**
     * A week's identity. NFL week numbers restart **within each season type**, so season and
     * season type are part of the key alongside the week number.
     */
    data class NflWeekKey(val season: Int, val seasonType: String, val week: Int) {
        // For example "2024:REG:1". parse reverses this, and returns null when any part contains
        // ":" because the split then yields more than three parts.
        val id: String get() = "$season:$seasonType:$week"

        companion object {
            fun parse(id: String): NflWeekKey? {
                val parts = id.split(":")
                if (parts.size != 3) return null
                val season = parts[0].toIntOrNull() ?: return null
                val week = parts[2].toIntOrNull() ?: return null
                return NflWeekKey(season, parts[1], week)
            }
        }
    }

    /**
     * Human label and short label for a week. Known postseason abbreviations are written out
     * in full; in the preseason the "HOF" week gets its own label.
     */
    private fun weekLabels(key: NflWeekKey, rawAbbr: String?): Pair<String, String> = when (key.seasonType) {
        "PRE" -> if (rawAbbr == "HOF") {
            "Hall of Fame Game" to "HOF"
        } else {
            "Preseason Week ${key.week}" to "Pre ${key.week}"
        }
        "POST" -> when (rawAbbr) {
            "WC" -> "Wild Card" to "Wild Card"
            "DIV" -> "Divisional Round" to "Divisional"
            "CONF" -> "Conference Championships" to "Conf Champ"
            "PB" -> "Pro Bowl" to "Pro Bowl"
            "SB" -> "Super Bowl" to "Super Bowl"
            else -> (rawAbbr ?: "Postseason") to (rawAbbr ?: "Post")
        }
        else -> "Week ${key.week}" to "Wk ${key.week}"
    }

    /** `MM/DD/YYYY` → local date, or null for anything unparseable. */
    internal fun parseGameDate(raw: String?): LocalDate? {
        if (raw == null) return null
        val parts = raw.split("/")
        if (parts.size != 3) return null
        // Parts are month/day/year, reordered to LocalDate(year, month, day). Non-numeric parts
        // and impossible dates such as 02/30/2024 throw, and runCatching turns that into null.
        return runCatching { LocalDate(parts[2].toInt(), parts[0].toInt(), parts[1].toInt()) }.getOrNull()
    }

    private const val EN_DASH = "\u2013"
    private val monthAbbr =
        listOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")

    private fun dateRange(first: LocalDate, last: LocalDate): String = when {
        // monthNumber runs 1..12, hence the -1 for the list index.
        first == last -> "${monthAbbr[first.monthNumber - 1]} ${first.dayOfMonth}"
        first.monthNumber == last.monthNumber -> "${monthAbbr[first.monthNumber - 1]} ${first.dayOfMonth}$EN_DASH${last.dayOfMonth}"
        else -> "${monthAbbr[first.monthNumber - 1]} ${first.dayOfMonth}$EN_DASH${monthAbbr[last.monthNumber - 1]} ${last.dayOfMonth}"
    }
}
