package com.nornerex.sports.data.repository

import com.nornerex.sports.data.api.MlbApi
import com.nornerex.sports.data.api.NbaStatsApi
import com.nornerex.sports.data.api.dto.mlb.MlbStandingsResponse
import com.nornerex.sports.data.api.dto.nba.NbaStandingsResponse
import com.nornerex.sports.data.api.sportsJson
import com.nornerex.sports.data.cache.MemoryCache
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.MlbStandingsView
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class StandingsRepositoryTest {

    // A Retrofit interface whose calls answer what [answer] gives for the method name and
    // arguments; null fails the call the way a missing feed does.
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray()) ?: throw IllegalStateException("HTTP 404")
        } as T

    private fun repo(nba: NbaStatsApi = fake(), mlb: MlbApi = fake()) = StandingsRepository(
        mlb, nba, fake(), fake(), fake(),
        PremierLeagueFeed(fake(), MemoryCache(0), MemoryCache(0)),
        UefaFeed(fake(), MemoryCache(0)),
        NbaScheduleSource(fake(), MemoryCache(0)),
        MemoryCache(60_000),
    )

    private val leagueStandings = sportsJson.decodeFromString<NbaStandingsResponse>(
        """{"resultSets":[{"name":"Standings","headers":["TeamCity","TeamName","Conference","PlayoffRank"],"rowSet":[["Miami","Heat","East",1]]}]}""",
    )

    @Test
    fun nbaFallsBackToLeagueStandingsWhenThePlayoffPictureIsEmptyOrFails() = runBlocking {
        for (picture in listOf(NbaStandingsResponse(), null)) {
            val nba = fake<NbaStatsApi> { name, _ -> if (name == "getPlayoffPicture") picture else leagueStandings }
            assertEquals("Heat", repo(nba).getStandings(League.NBA).groups.single().rows.single().team.abbr)
        }
        // When the fallback fails too, the error reaches the caller (the screen's error state).
        val down = fake<NbaStatsApi> { name, _ -> if (name == "getPlayoffPicture") NbaStandingsResponse() else null }
        assertThrows(IllegalStateException::class.java) { runBlocking { repo(down).getStandings(League.NBA) } }
        Unit
    }

    @Test
    fun mlbDivisionsAndWildCardAreCachedApartAndRefreshRefetches() = runBlocking {
        val asked = mutableListOf<String>()
        // getStandings(leagueId, season, standingsTypes, hydrate)
        val mlb = fake<MlbApi> { _, args ->
            val type = args[2] as String
            asked += type
            sportsJson.decodeFromString<MlbStandingsResponse>("""{"records":[{"standingsType":"$type","teamRecords":[]}]}""")
        }
        val repo = repo(mlb = mlb)
        val divisions = repo.getStandings(League.MLB, mlbView = MlbStandingsView.DIVISIONS)
        val wildCard = repo.getStandings(League.MLB, mlbView = MlbStandingsView.WILD_CARD)
        repo.getStandings(League.MLB, mlbView = MlbStandingsView.DIVISIONS)
        assertEquals(listOf(null, 3), listOf(divisions, wildCard).map { it.groups.single().cutAfterRow })
        assertEquals(listOf("regularSeason", "wildCard"), asked)
        repo.getStandings(League.MLB, forceRefresh = true, mlbView = MlbStandingsView.WILD_CARD)
        assertEquals(listOf("regularSeason", "wildCard", "wildCard"), asked)
    }
}
