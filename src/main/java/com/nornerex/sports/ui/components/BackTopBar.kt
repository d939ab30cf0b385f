/*
 * Wraps the Material 3 TopAppBar with a fixed back-arrow navigation icon that calls onBack. The
 * title is a slot the caller fills, and the bar is drawn in the theme's background colour.
 */
package com.nornerex.sports.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable

// The detail screens' top bar: a back arrow and a title on the screen's background.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BackTopBar(onBack: () -> Unit, title: @Composable () -> Unit) {
    // The colours override the defaults so the bar blends with the screen behind it, with
    // onSurface for both the arrow and the title.
    TopAppBar(
        title = title,
        navigationIcon = {
            IconButton(onClick = onBack) {
                // The content description gives screen readers a label for this icon-only button.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.background,
            navigationIconContentColor = MaterialTheme.colorScheme.onSurface,
            titleContentColor = MaterialTheme.colorScheme.onSurface,
        ),
    )
}
