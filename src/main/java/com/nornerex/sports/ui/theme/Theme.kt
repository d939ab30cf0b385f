package com.nornerex.sports.ui.theme

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * OLED-first dark color scheme.
 *
 * The app ships a single dark theme with true-black (`#000000`) background.
 * Per-screen accent colors are derived at point-of-use from [League.accentColor].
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

/**
 * Wraps content in the single OLED scheme and also repaints the host window's system bars to match
 * it.
 */
@Composable
fun NornerexTheme(
    // The app is dark-only; both values resolve to the same scheme.
    @Suppress("UNUSED_PARAMETER") darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    val view = LocalView.current
    // Layout previews have no host Activity, so the window cast below is only attempted outside
    // edit mode.
    if (!view.isInEditMode) {
        // Runs after each successful composition, so the bar colors are reapplied on every
        // recomposition.
        SideEffect {
            // Assumes the view's context is the Activity itself; any other context type fails this
            // cast.
            val window = (view.context as Activity).window

            // OLED: keep the system bars solid black with light (white) icons.
            window.statusBarColor = OledDarkColorScheme.background.toArgb()
            window.navigationBarColor = OledDarkColorScheme.background.toArgb()

            WindowCompat.getInsetsController(window, view).apply {
                isAppearanceLightStatusBars = false // light icons on black
            }
        }
    }

    // Screens read these roles through MaterialTheme.colorScheme, so changing one recolors
    // everything using it.
    MaterialTheme(
        colorScheme = OledDarkColorScheme,
        typography = AppTypography,
        content = content,
    )
}
