/*
 * Sets up the app's single Compose UI: onCreate turns on edge-to-edge drawing with transparent
 * system bars, then sets content that wraps the navigation host in the app theme, with its nav
 * controller created and remembered inside the composition.
 */
package com.nornerex.sports

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.navigation.compose.rememberNavController
import com.nornerex.sports.ui.navigation.MainNavHost
import com.nornerex.sports.ui.theme.NornerexTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // SystemBarStyle.dark keeps light bar icons over transparent bars.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )
        super.onCreate(savedInstanceState)
        setContent {
            NornerexTheme {
                val navController = rememberNavController()
                MainNavHost(navController = navController)
            }
        }
    }
}
