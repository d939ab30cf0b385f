/*
 * Converts nullable ESPN response objects into GameStatus, Team and TeamScore models, with helpers
 * for venue text, stat integers and start times; missing fields become defaults or null rather
 * than errors.
 */
package com.nornerex.sports.data.mapper

import com.nornerex.sports.data.api.dto.espn.EspnCompetitor
import com.nornerex.sports.data.api.dto.espn.EspnStatLine
import com.nornerex.sports.data.api.dto.espn.EspnStatus
import com.nornerex.sports.data.api.dto.espn.EspnTeam
import com.nornerex.sports.data.model.GameStatus
import com.nornerex.sports.data.model.Team
import com.nornerex.sports.data.model.TeamScore
import kotlinx.datetime.Instant

/** Shared ESPN-shape conversions. */
internal object EspnCommon {

    /**
     * Name checks come first, so a postponed or suspended game never reads as LIVE or FINAL; a
     * null status yields PREVIEW.
     */
    fun toStatus(status: EspnStatus?): GameStatus {
        val name = status?.type?.name.orEmpty()
        return when {
            "POSTPONED" in name || "CANCELED" in name || "ABANDONED" in name -> GameStatus.POSTPONED
            "DELAYED" in name -> GameStatus.DELAYED
            "SUSPENDED" in name -> GameStatus.SUSPENDED
            status?.type?.state == "in" -> GameStatus.LIVE
            status?.type?.state == "post" -> GameStatus.FINAL
            else -> GameStatus.PREVIEW
        }
    }

    /**
     * Missing fields get placeholder text; a non-blank color gains a leading #, so ff0000 becomes
     * #ff0000, else fallbackColor applies.
     */
    fun toTeam(raw: EspnTeam?, fallbackColor: String): Team = Team(
        abbr = raw?.abbreviation ?: "—",
        fullName = raw?.displayName ?: "Unknown",
        logoUrl = raw?.logo ?: raw?.logos?.firstOrNull()?.href ?: "",
        primaryColor = raw?.color?.takeIf { it.isNotBlank() }?.let { "#$it" } ?: fallbackColor,
    )

    /** A competitor's score is null until the game starts. */
    fun toTeamScore(raw: EspnCompetitor, started: Boolean, fallbackColor: String): TeamScore =
        TeamScore(
            team = toTeam(raw.team, fallbackColor),
            score = if (started) raw.score?.toIntOrNull() else null,
            record = raw.records.firstOrNull { it.type == "total" }?.summary,
        )

    /**
     * Blank parts are dropped, so a lone city yields just the city, and nothing usable yields
     * null.
     */
    fun venueLabel(name: String?, city: String?): String? =
        listOfNotNull(name, city).filter { it.isNotBlank() }.joinToString(", ").ifBlank { null }

    /**
     * The numeric value wins; displayValue is parsed only when value is missing.
     */
    fun intValue(line: EspnStatLine?): Int? =
        line?.value?.toInt() ?: line?.displayValue?.toIntOrNull()

    /**
     * Parse an ESPN start time. If strict ISO 8601 parsing fails, retry with seconds
     * appended, for inputs like "2027-02-08T18:30Z".
     */
    fun parseInstant(raw: String?): Instant? {
        if (raw == null) return null
        // Either failed parse is swallowed, so malformed input yields null.
        return runCatching { Instant.parse(raw) }.getOrNull()
            ?: runCatching { Instant.parse(raw.removeSuffix("Z") + ":00Z") }.getOrNull()
    }
}
