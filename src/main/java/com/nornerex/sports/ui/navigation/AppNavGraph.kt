/*
 * Builds the app's single navigation graph and the scaffold around it, starting on the scores
 * screen. Four top-level screens share a bottom bar, and three detail screens (box score, F1
 * session, player profile) replace it with a back callback. Click callbacks call create on a
 * Screen to build a concrete route, and the matching composable declares the typed arguments
 * Navigation parses from that route. The current back stack entry decides whether the bar is
 * drawn.
 */
package com.nornerex.sports.ui.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.navArgument
import com.nornerex.sports.ui.boxscore.BoxScoreScreen
import com.nornerex.sports.ui.f1.F1SessionScreen
import com.nornerex.sports.ui.leaders.LeadersScreen
import com.nornerex.sports.ui.profile.PlayerProfileScreen
import com.nornerex.sports.ui.scores.ScoresScreen
import com.nornerex.sports.ui.season.SeasonLeadersScreen
import com.nornerex.sports.ui.standings.StandingsScreen

@Composable
fun MainNavHost(navController: NavHostController) {
    // Observed as state, so each navigation recomposes the scaffold and the bar's visibility
    // follows the new destination.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // This is the declared route pattern, so it can be compared with Screen routes directly;
    // before the graph has an entry it is null, which leaves the bar shown.
    val currentRoute = navBackStackEntry?.destination?.route

    // Detail screens hide the bottom bar
    val showBottomBar = currentRoute != Screen.BoxScore.route &&
        currentRoute != Screen.PlayerProfile.route &&
        currentRoute != Screen.F1Session.route

    Scaffold(
        bottomBar = { if (showBottomBar) BottomNavBar(navController) }
    ) { padding ->
        NavHost(
            navController = navController,
            startDestination = Screen.Scores.route,
            modifier = Modifier.padding(padding)
        ) {
            // League and status travel as their name strings, since the route carries only text.
            composable(Screen.Scores.route) {
                ScoresScreen(
                    onGameClick = { gameId, league, status ->
                        navController.navigate(
                            Screen.BoxScore.create(gameId, league.name, status.name)
                        )
                    },
                    onF1SessionClick = { sessionKey ->
                        navController.navigate(Screen.F1Session.create(sessionKey))
                    }
                )
            }
            composable(Screen.Standings.route) { StandingsScreen() }
            composable(Screen.Leaders.route) { LeadersScreen() }
            composable(Screen.SeasonLeaders.route) { SeasonLeadersScreen() }
            composable(
                route = Screen.F1Session.route,
                arguments = listOf(navArgument("sessionKey") { type = NavType.IntType })
            ) {
                // Popping returns to whichever entry opened the session, normally the scores
                // screen.
                F1SessionScreen(onBack = { navController.popBackStack() })
            }
            // Status falls back to "FINAL" when the navigated route supplies no value for it.
            composable(
                route = Screen.BoxScore.route,
                arguments = listOf(
                    navArgument("gameId") { type = NavType.StringType },
                    navArgument("league") { type = NavType.StringType },
                    navArgument("status") { type = NavType.StringType; defaultValue = "FINAL" }
                )
            ) {
                BoxScoreScreen(
                    onBack = { navController.popBackStack() },
                    onPlayerClick = { league, playerId ->
                        navController.navigate(Screen.PlayerProfile.create(league, playerId))
                    }
                )
            }
            // playerId is parsed as a Long, so the value given to create must be numeric.
            composable(
                route = Screen.PlayerProfile.route,
                arguments = listOf(
                    navArgument("league") { type = NavType.StringType },
                    navArgument("playerId") { type = NavType.LongType }
                )
            ) {
                PlayerProfileScreen(
                    onBack = { navController.popBackStack() }
                )
            }
        }
    }
}
