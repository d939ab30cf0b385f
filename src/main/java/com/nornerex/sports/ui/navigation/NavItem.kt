package com.nornerex.sports.ui.navigation

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Private, so only this file can use it.
 */
private data class NavItem(val route: String, val label: String, val icon: ImageVector)
