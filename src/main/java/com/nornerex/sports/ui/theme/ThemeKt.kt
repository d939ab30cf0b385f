@file:JvmName("ThemeKt")

package com.nornerex.sports.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

/**
 * Roles not set here, such as secondary and tertiary, keep the Material 3 dark defaults.
 */
private val OledDarkColorScheme = darkColorScheme(
    primary = AccentCyan,
    onPrimary = OledBlack,
    background = OledBlack,
    onBackground = TextSecondary,
    surface = SurfaceDark,
    onSurface = TextPrimary,
    surfaceVariant = SurfaceElevated,
    onSurfaceVariant = TextMuted,
    error = LiveRed,
    onError = TextPrimary,
    outline = OutlineDark,
)

@Composable
fun SportsTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // Screens read these roles through MaterialTheme.colorScheme, so changing one recolors
    // everything using it.
    MaterialTheme(
        colorScheme = OledDarkColorScheme,
        typography = appTypography,
        content = content,
    )
}
