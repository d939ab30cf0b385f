package com.nornerex.sports.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nornerex.sports.ui.theme.statFont

// Draws a row with an optional possession label and a situation text.
@Composable
private fun SituationLine(situation: String, possessionAbbr: String?, accent: Color) {
    // Vertical centering aligns the 9sp label with the 10sp situation text.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        // A null possessionAbbr omits the label entirely, and spacedBy adds gaps only between
        // children that are present, so no leading gap appears.
        if (possessionAbbr != null) {
            Text(
                "\uD83C\uDFC8 $possessionAbbr",
                color = accent, fontSize = 9.sp,
                fontWeight = FontWeight.Bold
            )
        }
        // With maxLines = 1, longer text is clipped rather than wrapped.
        Text(
            situation,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 10.sp, fontFamily = statFont, maxLines = 1
        )
    }
}
