package com.nornerex.sports.data.repository

import com.nornerex.sports.data.api.EspnCoreApi
import com.nornerex.sports.data.api.MlbApi
import com.nornerex.sports.data.api.NbaStatsApi
import com.nornerex.sports.data.api.NhlApi
import com.nornerex.sports.data.api.NhlStatsApi
import com.nornerex.sports.data.api.dto.espn.EspnCoreAthlete
import com.nornerex.sports.data.api.dto.espn.EspnNflLeadersResponse
import com.nornerex.sports.data.api.dto.mlb.MlbLeagueLeadersResponse
import com.nornerex.sports.data.api.dto.nhl.NhlSkaterLeadersResponse
import com.nornerex.sports.data.cache.MemoryCache
import com.nornerex.sports.data.model.LeadersMode
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.StatType
import com.nornerex.sports.fakeApi
import com.nornerex.sports.json
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class SeasonLeadersRepositoryTest {
    private fun board(league: League, mode: LeadersMode, mlb: MlbApi = fakeApi(), nhl: NhlApi = fakeApi(), espn: EspnCoreApi = fakeApi()) =
        runBlocking {
            SeasonLeadersRepository(mlb, fakeApi<NbaStatsApi>(), nhl, fakeApi<NhlStatsApi>(), espn, MemoryCache(60_000))
                .getLeaders(league, "2025", StatType.REGULAR_SEASON, mode)
        }.categories.associate { c -> c.label to c.entries.map { "${it.rank} ${it.playerName} ${it.statValue}" } }

    @Test
    fun savesAndHoldsCombinePerPitcherAndRankByTotal() {
        // Every entry has rank 1 and person id 1. The ranks expected below therefore come from the
        // repository's own ordering, and only the two "Both" entries are merged.
        fun e(name: String, v: String) = """{"rank":1,"value":"$v","person":{"id":1,"fullName":"$name"},"team":{"id":1,"name":"T","abbreviation":"T"}}"""
        val mlb = fakeApi<MlbApi> { _, _ ->
            json<MlbLeagueLeadersResponse>("""{"leagueLeaders":[
                {"leaderCategory":"saves","statGroup":"pitching","leaders":[${e("Ace", "20")},${e("Both", "15")}]},
                {"leaderCategory":"holds","statGroup":"pitching","leaders":[${e("Setup", "18")},${e("Both", "10")}]},
                {"leaderCategory":"strikeouts","statGroup":"hitting","leaders":[${e("Batter", "200")}]},
                {"leaderCategory":"strikeouts","statGroup":"pitching","leaders":[${e("Pitcher", "150")}]}]}""")
        }
        val cats = board(League.MLB, LeadersMode.PITCHERS, mlb = mlb)
        // Both has 15 saves and 10 holds, 25 in all, and ranks first. Each total is followed by
        // its split, with 0 for the missing side.
        assertEquals(listOf("1 Both 25 (15SV/10H)", "2 Ace 20 (20SV/0H)", "3 Setup 18 (0SV/18H)"), cats["Saves + Holds"])
        // A batter's strikeouts never reach the pitchers' board.
        assertEquals(listOf("1 Pitcher 150"), cats["Strikeouts"])
    }

    @Test
    fun positionFiltersKeepOnlyTheModesPlayers() {
        // Passing null writes a JSON null position. "c" is lowercase on purpose.
        fun s(name: String, pos: String?) = """{"firstName":{"default":"$name"},"lastName":{"default":"X"},"position":${pos?.let { "\"$it\"" }},"value":5}"""
        // Any call other than getSkaterLeaders throws, so the NHL boards here rest on that one
        // response.
        val nhl = fakeApi<NhlApi> { name, _ ->
            if (name != "getSkaterLeaders") error("down")
            json<NhlSkaterLeadersResponse>("""{"points":[${s("Cen", "c")},${s("Def", "D")},${s("Unknown", null)},${s("Wing", "L")}]}""")
        }
        // Forwards take the lowercase "c" and the wing "L". The player with no position is left
        // out.
        assertEquals(listOf("Cen", "Wing"), board(League.NHL, LeadersMode.FORWARDS, nhl = nhl)["Points"]?.map { it.split(" ")[1] })
        // Defense keeps only "D".
        assertEquals(listOf("Def"), board(League.NHL, LeadersMode.DEFENSE, nhl = nhl)["Points"]?.map { it.split(" ")[1] })

        // The keys are athlete ids that appear in each leader's $ref path.
        val positions = mapOf("rb1" to "RB", "fb1" to "FB", "qb1" to "QB")
        // The leaders response lists rb1, fb1 and qb1 in that order. getNflAthlete answers with
        // args[1] as both the name and the key for the position.
        val espn = fakeApi<EspnCoreApi> { name, args ->
            when (name) {
                "getNflSeasonLeaders" -> json<EspnNflLeadersResponse>("""{"categories":[{"name":"rushingYards","leaders":[""" +
                    positions.keys.joinToString(",") { """{"displayValue":"9","athlete":{"${'$'}ref":"x/athletes/$it?lang=en"}}""" } + "]}]}")
                "getNflAthlete" -> json<EspnCoreAthlete>("""{"fullName":"${args[1]}","position":{"abbreviation":"${positions[args[1]]}"}}""")
                else -> error("down")
            }
        }
        // Fullbacks count as running backs; the rank stays the one in the whole league list.
        assertEquals(listOf("1 rb1 9", "2 fb1 9"), board(League.NFL, LeadersMode.RBS, espn = espn)["Rush Yards"])
        // The quarterback keeps rank 3 from the full list, not 1.
        assertEquals(listOf("3 qb1 9"), board(League.NFL, LeadersMode.QBS, espn = espn)["Rush Yards"])
    }
}
