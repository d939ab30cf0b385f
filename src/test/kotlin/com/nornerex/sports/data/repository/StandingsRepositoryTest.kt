package com.nornerex.sports.data.repository

import com.nornerex.sports.data.api.MlbApi
import com.nornerex.sports.data.api.NbaStatsApi
import com.nornerex.sports.data.api.dto.mlb.MlbStandingsResponse
import com.nornerex.sports.data.api.dto.nba.NbaStandingsResponse
import com.nornerex.sports.data.api.sportsJson
import com.nornerex.sports.data.cache.MemoryCache
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.MlbStandingsView
import com.nornerex.sports.fakeApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class StandingsRepositoryTest {

    private fun repo(nba: NbaStatsApi = fakeApi(), mlb: MlbApi = fakeApi()) = StandingsRepository(
        mlb, nba, fakeApi(), fakeApi(), fakeApi(),
        PremierLeagueFeed(fakeApi(), MemoryCache(0), MemoryCache(0)),
        UefaFeed(fakeApi(), MemoryCache(0)),
        NbaScheduleSource(fakeApi(), MemoryCache(0)),
        MemoryCache(60_000),
    )

    /**
     * A one-row league table. The test expects the team's abbreviation to read "Heat", its
     * TeamName.
     */
    private val leagueStandings = sportsJson.decodeFromString<NbaStandingsResponse>(
        """{"resultSets":[{"name":"Standings","headers":["TeamCity","TeamName","Conference","PlayoffRank"],"rowSet":[["Miami","Heat","East",1]]}]}""",
    )

    @Test
    fun nbaFallsBackToLeagueStandingsWhenThePlayoffPictureIsEmptyOrFails() = runBlocking {
        // An empty response and a null (failed) response should each lead to the fallback.
        for (picture in listOf(NbaStandingsResponse(), null)) {
            // getPlayoffPicture gets the case under test; every other call gets the league
            // standings.
            val nba = fakeApi<NbaStatsApi> { name, _ -> if (name == "getPlayoffPicture") picture else leagueStandings }
            assertEquals("Heat", repo(nba).getStandings(League.NBA).groups.single().rows.single().team.abbr)
        }
        // When the fallback fails too, the error reaches the caller (the screen's error state).
        val down = fakeApi<NbaStatsApi> { name, _ -> if (name == "getPlayoffPicture") NbaStandingsResponse() else null }
        // Both sources are empty here, and the expected exception escapes through runBlocking.
        assertThrows(IllegalStateException::class.java) { runBlocking { repo(down).getStandings(League.NBA) } }
        // runBlocking returns its last expression, and a JUnit test method must return Unit.
        Unit
    }

    @Test
    fun mlbDivisionsAndWildCardAreCachedApartAndRefreshRefetches() = runBlocking {
        // This records the standingsTypes value of each request in the order it was sent.
        val asked = mutableListOf<String>()
        // getStandings(leagueId, season, standingsTypes, hydrate)
        val mlb = fakeApi<MlbApi> { _, args ->
            val type = args[2] as String
            asked += type
            // Each response echoes the requested type and has no team records.
            sportsJson.decodeFromString<MlbStandingsResponse>("""{"records":[{"standingsType":"$type","teamRecords":[]}]}""")
        }
        val repo = repo(mlb = mlb)
        val divisions = repo.getStandings(League.MLB, mlbView = MlbStandingsView.DIVISIONS)
        val wildCard = repo.getStandings(League.MLB, mlbView = MlbStandingsView.WILD_CARD)
        // This repeats the first request, so it should be served from the cache without a fetch.
        repo.getStandings(League.MLB, mlbView = MlbStandingsView.DIVISIONS)
        // Only the wild-card view marks a cut after row 3.
        assertEquals(listOf(null, 3), listOf(divisions, wildCard).map { it.groups.single().cutAfterRow })
        // Divisions are requested as "regularSeason", and the repeated divisions call adds no
        // request.
        assertEquals(listOf("regularSeason", "wildCard"), asked)
        // forceRefresh skips the cached wild card and fetches it again.
        repo.getStandings(League.MLB, forceRefresh = true, mlbView = MlbStandingsView.WILD_CARD)
        assertEquals(listOf("regularSeason", "wildCard", "wildCard"), asked)
    }
}
