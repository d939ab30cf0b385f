package com.nornerex.sports.ui.common

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.LifecycleResumeEffect

// Reports whether the screen is active: true on resume, false on pause or
// when the effect leaves the composition.
@Composable
fun ScreenActiveEffect(onActiveChanged: (Boolean) -> Unit) {
    // The Unit key never restarts the effect on recomposition, only on resume and pause.
    LifecycleResumeEffect(Unit) {
        onActiveChanged(true)
        onPauseOrDispose {
            onActiveChanged(false)
        }
    }
}
