/*
 * Builds the app's bottom navigation bar from a fixed list of tabs, each pairing a Screen route
 * with a label and icon. The bar reads the controller's current back stack entry as Compose state,
 * so it recomposes on every destination change and highlights the tab whose route matches exactly.
 * A tap navigates with options that pop back to the graph's start destination, saving and
 * restoring each tab's state.
 */
package com.nornerex.sports.ui.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FormatListNumbered
import androidx.compose.material.icons.filled.Leaderboard
import androidx.compose.material.icons.filled.SportsScore
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState

/**
 * Private to this file; the label also serves as the icon's content description.
 */
private data class NavItem(val route: String, val label: String, val icon: ImageVector)

/**
 * List order is the left-to-right order of the tabs.
 */
private val navItems = listOf(
    NavItem(Screen.Scores.route, "Scores", Icons.Filled.SportsScore),
    NavItem(Screen.Standings.route, "Standings", Icons.Filled.FormatListNumbered),
    NavItem(Screen.Leaders.route, "Leaders", Icons.Filled.Star),
    NavItem(Screen.SeasonLeaders.route, "Season", Icons.Filled.Leaderboard),
)

/** The four top-level tabs; the current route's tab is selected, a tap switches to its route. */
@Composable
fun BottomNavBar(navController: NavHostController) {
    val entry by navController.currentBackStackEntryAsState()
    /**
     * Null until the graph has a destination, and then no tab is selected; a detail pattern such
     * as "boxscore/{gameId}/{league}/{status}" equals no tab route, so no tab is highlighted there
     * either.
     */
    val currentRoute = entry?.destination?.route
    NavigationBar {
        navItems.forEach { item ->
            NavigationBarItem(
                selected = currentRoute == item.route,
                onClick = {
                    navController.navigate(item.route) {
                        // One copy of each tab on the stack; each tab keeps its own state.
                        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                        // Tapping the tab already on top does not push a second copy.
                        launchSingleTop = true
                        restoreState = true
                    }
                },
                icon = { Icon(item.icon, contentDescription = item.label) },
                label = { Text(item.label) },
            )
        }
    }
}
