package com.nornerex.sports.data.mapper

import com.nornerex.sports.data.api.dto.espn.EspnScoreboardResponse
import com.nornerex.sports.data.api.dto.mlb.MlbScheduleGame
import com.nornerex.sports.data.api.dto.mlb.MlbScheduleResponse
import com.nornerex.sports.data.api.dto.mlb.MlbTeam
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.Series
import com.nornerex.sports.data.model.SeriesGame
import com.nornerex.sports.data.model.Team

/**
 * Builds [Series] objects from raw league-provider responses.
 *
 * Both ESPN (NBA) and MLB-Stats (MLB) expose enough information on their schedule and
 * scoreboard responses that we can stitch series state without needing a dedicated
 * brackets feed.
 *
 *  - **MLB**: schedule games carry a `seriesDescription` plus the team matchups. We group
 *    by the (sorted) team-id pair.
 *  - **NBA**: ESPN scoreboard events have a `competitions[0].notes[]` headline like
 *    "Western Conference First Round - Game 1". We group by the (sorted) team-id
 *    pair and label the round with the portion before "- Game N".
 *
 * Round numbers let the UI order the round labels deterministically; series ID is
 * `"$league:$roundName:$teamLo-$teamHi"`.
 */
object PostseasonMapper {

    // Slot-placeholder names served while a series hasn't been finalized yet
    // — "Wild Card Winner:", "Wild Card LowerSeed:", "#3seed", etc. We skip any series
    // with a placeholder team so the user never sees junk like "AL · Wild Card · Wild
    // Card Winner: vs Wild Card LowerSeed" in the playoffs list.
    private val SLOT_PLACEHOLDER_PATTERN = Regex(
        "Wild Card|#|Winner|Seed|Higher|Lower|League Champion",
    )

    // ---- MLB ----

    /** One Series per postseason matchup found in the schedule. */
    fun mlbToSeries(response: MlbScheduleResponse): List<Series> {
        val games = response.dates.flatMap { it.games }
            .filter { it.seriesDescription != null }
            // Skip matchups with unknown slot placeholders ("Wild Card Winner:", etc.).
            .filter { !it.teams.away.team.isSlotPlaceholder() && !it.teams.home.team.isSlotPlaceholder() }
        // Nothing left after filtering means there are no postseason matchups to group.
        if (games.isEmpty()) return emptyList()

        val groups = games.groupBy { g ->
            // Canonical key uses sorted team IDs so AB-vs-BA collapses to one series.
            val ids = listOf(g.teams.away.team.id, g.teams.home.team.id).sorted()
            "${ids[0]}-${ids[1]}"
        }
        return groups.map { (key, groupGames) ->
            val (awayId, homeId) = key.substringBefore('-').toInt() to key.substringAfter('-').toInt()
            var awayWins = 0
            var homeWins = 0
            // Games are sorted by their date strings as plain text. A null date becomes "" and
            // sorts first.
            val gameRows = groupGames.sortedBy { it.gameDate ?: "" }.map { g ->
                val awayIsCanonical = g.teams.away.team.id == awayId
                val a = if (awayIsCanonical) g.teams.away else g.teams.home
                val h = if (awayIsCanonical) g.teams.home else g.teams.away
                // Only an explicit isWinner of true counts. Unplayed games and games with null
                // results add nothing to either side.
                if (a.isWinner == true) awayWins += 1
                if (h.isWinner == true) homeWins += 1
                SeriesGame(
                    gameId = g.gamePk.toString(),
                    awayScore = a.score,
                    homeScore = h.score,
                    winner = when {
                        a.isWinner == true -> a.team.abbrOrDefault()
                        h.isWinner == true -> h.team.abbrOrDefault()
                        else -> null
                    },
                )
            }
            // The round name comes from the first game in schedule order, not the first by date.
            // This assumes every game in a matchup shares one seriesDescription.
            val first = groupGames.first()
            Series(
                id = "MLB:${first.seriesDescription}:$key",
                league = League.MLB,
                round = mlbRound(first.seriesDescription),
                awayTeam = mlbTeam(awayId, groupGames),
                homeTeam = mlbTeam(homeId, groupGames),
                awayWins = awayWins,
                homeWins = homeWins,
                games = gameRows,
            )
        }.sortedWith(compareBy({ it.round }, { it.id }))
    }

    /**
     * The id always comes from a group key built from these games, so the "?" fallback applies
     * only if no team with that id is present.
     */
    private fun mlbTeam(id: Int, games: List<MlbScheduleGame>): Team {
        val team = games.asSequence()
            .flatMap { sequenceOf(it.teams.away.team, it.teams.home.team) }
            .firstOrNull { it.id == id }
            ?: return Team(abbr = "?", fullName = "?", logoUrl = "", primaryColor = "#1E40AF")
        return Team(
            abbr = team.abbrOrDefault(),
            fullName = team.name,
            logoUrl = "https://www.mlbstatic.com/team-logos/$id.svg",
            primaryColor = "#1E40AF",
        )
    }

    /**
     * Prefers the short abbreviation, then teamName, then the full name.
     */
    private fun MlbTeam.abbrOrDefault(): String = abbreviation ?: teamName ?: name

    /** MLB schedule emits placeholder names while a series is still being decided. */
    private fun MlbTeam.isSlotPlaceholder(): Boolean =
        SLOT_PLACEHOLDER_PATTERN.containsMatchIn(name)

    /**
     * Unknown or missing descriptions get 5, so they sort after the World Series.
     */
    private fun mlbRound(description: String?): Int = when {
        description == null -> 5
        description.contains("Wild Card", ignoreCase = true) -> 1
        description.contains("Division", ignoreCase = true) -> 2
        description.contains("Championship", ignoreCase = true) -> 3
        description.contains("World", ignoreCase = true) -> 4
        else -> 5
    }

    // ---- NBA ----

    /** One Series per matchup; group key is sorted (idLo-idHi). */
    fun nbaToSeries(response: EspnScoreboardResponse): List<Series> {
        data class Side(val id: Long, val abbr: String, val name: String?, val logo: String?, val score: Int?, val won: Boolean?)
        data class Group(
            var roundLabel: String = "",
            var round: Int = 9,
            // (gameId, date, awaySide, homeSide) — `date` is the ESPN event `date` field
            // so we can sort these in chronological order.
            val games: MutableList<Triple<String, String?, Pair<Side, Side>>> = mutableListOf(),
        )

        // Keyed by the sorted id pair, so both home/away orientations map to one Group.
        val groups = mutableMapOf<String, Group>()
        for (event in response.events) {
            val comp = event.competitions.firstOrNull() ?: continue
            val headline = comp.notes.firstOrNull()?.headline?.trim().orEmpty()
            if (headline.isEmpty()) continue
            // Play-In games aren't part of a series.
            if (headline.contains("Play-In", ignoreCase = true)) continue

            /**
             * Exactly two competitors are required, and both ids must parse (checked below). Any
             * other event is skipped instead of producing a partial series.
             */
            val competitors = comp.competitors.takeIf { it.size == 2 } ?: continue
            val sides = competitors.mapNotNull { c ->
                val id = c.id?.toLongOrNull() ?: return@mapNotNull null
                Side(
                    id = id,
                    abbr = c.team?.abbreviation ?: c.team?.shortDisplayName ?: "?",
                    name = c.team?.displayName,
                    logo = c.team?.logo,
                    score = c.score?.toIntOrNull(),
                    won = c.winner == true,
                )
            }
            if (sides.size != 2) continue

            val ids = sides.map { it.id }.sorted()
            val key = "${ids[0]}-${ids[1]}"
            // "Eastern Conference First Round - Game 1" → round label "Eastern
            // Conference First Round".
            val roundLabel = headline.replace(Regex("""\s*-\s*Game\s+\d+.*$"""), "").trim()
                .ifBlank { headline }

            val group = groups.getOrPut(key) { Group() }
            /**
             * The label and round are overwritten by each event for the key, so the last event
             * processed decides them.
             */
            group.roundLabel = roundLabel
            group.round = nbaRound(roundLabel)

            // Away + home split by canonical team order so series wins line up.
            val away = if (sides[0].id == ids[0]) sides[0] else sides[1]
            /**
             * The lower id is always stored as away, matching the MLB grouping.
             */
            val home = if (sides[0].id == ids[0]) sides[1] else sides[0]
            group.games += Triple(event.id, event.date, away to home)
        }

        return groups.map { (key, group) ->
            var awayWins = 0
            var homeWins = 0
            val gameRows = group.games.sortedBy { it.second ?: "" }.map { (id, _, sides) ->
                val (away, home) = sides
                if (away.won == true) awayWins += 1
                if (home.won == true) homeWins += 1
                SeriesGame(
                    gameId = id,
                    awayScore = away.score,
                    homeScore = home.score,
                    winner = when {
                        away.won == true -> away.abbr
                        home.won == true -> home.abbr
                        else -> null
                    },
                )
            }
            // Team details come from the first stored game. Sides are already in canonical order,
            // so the same team sits on each side in every game.
            val exampleAway = group.games.firstOrNull()?.third?.first
            val exampleHome = group.games.firstOrNull()?.third?.second
            Series(
                id = "NBA:${group.roundLabel}:$key",
                league = League.NBA,
                round = group.round,
                awayTeam = Team(
                    abbr = exampleAway?.abbr ?: "?",
                    fullName = exampleAway?.name ?: "?",
                    logoUrl = exampleAway?.logo ?: "",
                    primaryColor = "#FF6B35",
                ),
                homeTeam = Team(
                    abbr = exampleHome?.abbr ?: "?",
                    fullName = exampleHome?.name ?: "?",
                    logoUrl = exampleHome?.logo ?: "",
                    primaryColor = "#FF6B35",
                ),
                awayWins = awayWins,
                homeWins = homeWins,
                games = gameRows,
            )
        }.sortedWith(compareBy({ it.round }, { it.id }))
    }

    private fun nbaRound(roundLabel: String): Int {
        val l = roundLabel.lowercase()
        return when {
            // Order matters: "semifinal" contains "final", so the semifinal check must come before
            // both "final" checks ("Western Conference Semifinals" is round 2, not 3).
            l.contains("semifinal") -> 2
            l.contains("conference") && l.contains("final") -> 3
            l.contains("final") -> 4
            else -> 1
        }
    }
}
