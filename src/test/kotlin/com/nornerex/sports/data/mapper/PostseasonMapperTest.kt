/*
 * Checks that PostseasonMapper turns NBA postseason games from an ESPN scoreboard into series with
 * round numbers. The test builds events whose headline notes name the round, decodes them with
 * sportsJson, and checks the round order and each game's winner.
 */
package com.nornerex.sports.data.mapper

import com.nornerex.sports.data.api.dto.espn.EspnScoreboardResponse
import com.nornerex.sports.data.api.sportsJson
import org.junit.Assert.assertEquals
import org.junit.Test

class PostseasonMapperTest {

    @Test
    fun nbaRoundsOrderSemifinalsBeforeConferenceFinals() {
        // The competitor whose id is the event id times two wins, so event n's winner is "T" + 2n.
        fun event(id: Int, headline: String) = """{"id":"$id","competitions":[{"notes":[{"headline":"$headline"}],"competitors":[
            {"id":"${id * 2}","winner":true,"score":"101","team":{"abbreviation":"T${id * 2}"}},
            {"id":"${id * 2 + 1}","score":"99","team":{"abbreviation":"T${id * 2 + 1}"}}]}]}"""
        // Events are listed from the finals down, with a play-in game last.
        val series = PostseasonMapper.nbaToSeries(sportsJson.decodeFromString<EspnScoreboardResponse>(listOf(
            event(1, "NBA Finals - Game 2"),
            event(2, "Western Conference Finals - Game 1"),
            event(3, "Western Conference Semifinals - Game 4"),
            event(4, "East First Round - Game 3"),
            event(5, "West Play-In - Game 1"),
        ).joinToString(",", """{"events":[""", "]}")))
        // The round number comes from the headline: first round 1, semifinals 2, conference finals
        // 3, finals 4. The play-in event gives no series.
        assertEquals(listOf(1, 2, 3, 4), series.map { it.round })
        // Series follow round order, so the winner of event 4 (T8) comes first.
        assertEquals(listOf("T8", "T6", "T4", "T2"), series.map { it.games.single().winner })
    }
}
