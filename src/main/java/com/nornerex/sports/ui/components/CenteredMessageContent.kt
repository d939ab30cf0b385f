/*
 * Stacks a title over a subtitle, both centred and wrapped, in one column spanning the available
 * width; the caller decides whether it reads as an error.
 */
package com.nornerex.sports.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

// Centred title and subtitle for an empty list or a failed load; an error title takes the error red.
@Composable
fun CenteredMessageContent(
    isError: Boolean,
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, so any size or padding it carries sits outside the
    // 32 by 48 dp inset added here.
    Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = 32.dp, vertical = 48.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(
            text = title,
            color = if (isError) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Center,
        )
        // The subtitle keeps onSurfaceVariant in both cases, so only the title signals an error.
        Text(
            text = subtitle,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
            textAlign = TextAlign.Center,
        )
    }
}
