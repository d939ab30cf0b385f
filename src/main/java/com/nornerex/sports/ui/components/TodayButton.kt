/*
 * Draws a 40 by 48 dp rounded, bordered tile with a calendar icon. A tap gives a haptic tick and
 * then calls onClick. While isOnToday is true, the icon and border are muted; otherwise they use
 * the theme's primary color.
 */
package com.nornerex.sports.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Today
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import com.nornerex.sports.ui.theme.OutlineDark

@Composable
fun TodayButton(
    isOnToday: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val haptics = LocalHapticFeedback.current

    // Being on today only changes the colors; the tile stays clickable in both states.
    val tint = if (isOnToday) {
        MaterialTheme.colorScheme.onSurfaceVariant
    } else {
        MaterialTheme.colorScheme.primary
    }
    val borderColor = if (isOnToday) OutlineDark else MaterialTheme.colorScheme.primary.copy(alpha = 0.5f)

    // The clip comes before background and clickable, so the fill and the press ripple both stay
    // inside the 8.dp corners.
    Box(
        modifier = modifier
            .size(width = 40.dp, height = 48.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(MaterialTheme.colorScheme.surface)
            .border(1.dp, borderColor, RoundedCornerShape(8.dp))
            .clickable {
                // The haptic runs before onClick on every tap, even when isOnToday is already
                // true.
                haptics.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                onClick()
            },
        contentAlignment = Alignment.Center,
    ) {
        // The tile has no text, so contentDescription is what screen readers announce.
        Icon(
            imageVector = Icons.Filled.Today,
            contentDescription = "Go to today",
            modifier = Modifier.size(20.dp),
            tint = tint,
        )
    }
}
