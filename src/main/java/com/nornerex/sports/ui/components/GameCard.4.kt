package com.nornerex.sports.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.nornerex.sports.data.model.TeamScore

/**
 * Shows one team's logo, abbreviation, favorite star and optional record in a single row.
 */
@Composable
private fun TeamIdentity(
    teamScore: TeamScore,
    accent: Color,
    dimmed: Boolean,
    isFavorite: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    val nameColor = if (dimmed) {
        MaterialTheme.colorScheme.onSurfaceVariant
    } else {
        MaterialTheme.colorScheme.onSurface
    }

    // Tap and long press apply to the whole row, logo and record included.
    Row(
        modifier = Modifier.combinedClickable(
            onClick = onClick,
            onLongClick = onLongClick,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Logo sits on a muted, rounded background.
        Box(
            modifier = Modifier
                .size(22.dp)
                .clip(RoundedCornerShape(11.dp))
                .background(MaterialTheme.colorScheme.background.copy(alpha = 0.35f)),
            contentAlignment = Alignment.Center,
        ) {
            // The image matches the 22dp box, and the 11dp corner radius is half of that, so the
            // logo is clipped to a circle.
            AsyncImage(
                model = teamScore.team.logoUrl,
                contentDescription = teamScore.team.fullName,
                modifier = Modifier.size(22.dp),
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        // The fixed 48dp width keeps the star and record at the same position in every row,
        // whatever the abbreviation length.
        Text(
            text = teamScore.team.abbr,
            modifier = Modifier.width(48.dp),
            color = nameColor,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )

        // Fixed-width star slot, filled only for favorites.
        Box(modifier = Modifier.width(14.dp).padding(start = 2.dp), contentAlignment = Alignment.CenterStart) {
            if (isFavorite) {
                Text(text = "★", color = accent, fontSize = 12.sp)
            }
        }

        // A null record adds nothing, so the row ends at the star slot.
        teamScore.record?.let { record ->
            Text(
                text = record,
                modifier = Modifier.padding(start = 2.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 10.sp,
            )
        }
    }
}
