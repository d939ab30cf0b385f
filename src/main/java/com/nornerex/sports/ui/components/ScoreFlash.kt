/*
 * Shows a nullable score as bold text and, whenever a new non-null score exceeds the previous
 * non-null one, enlarges it while an accent background fades out. A remembered array tracks the
 * prior value inside the effect, and two Animatables drive the scale and background alpha.
 */
package com.nornerex.sports.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nornerex.sports.ui.theme.statFont
import kotlinx.coroutines.launch

/** Fires an accent 'flash glow' + pop whenever [score] increases. */
@Composable
fun FlashingScore(
    score: Int?,
    color: Color,
    accent: Color,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 20.sp,
) {
    val glow = remember { Animatable(0f) }
    val pop = remember { Animatable(1f) }
    // A one-element array keeps the last score across recompositions without triggering them;
    // Int.MIN_VALUE marks no score, so a real score of that value counts as absent.
    val prev = remember { intArrayOf(score ?: Int.MIN_VALUE) }
    LaunchedEffect(score) {
        val old = prev[0]; prev[0] = score ?: Int.MIN_VALUE
        // For example, 2 to 3 flashes, while null to 3, 3 to 3 and 3 to 2 do not.
        if (score != null && old != Int.MIN_VALUE && score > old) {
            // Runs in a child coroutine so the pop and glow play together; a newer score restarts
            // the effect and cancels both.
            launch {
                pop.snapTo(1.18f); pop.animateTo(1f, tween(450, easing = FastOutSlowInEasing))
            }
            glow.snapTo(0.45f); glow.animateTo(0f, tween(2200, easing = LinearEasing))
        }
    }
    Text(
        score?.toString() ?: "—",
        modifier = modifier
            .graphicsLayer { scaleX = pop.value; scaleY = pop.value }
            .clip(RoundedCornerShape(6.dp))
            .background(accent.copy(alpha = glow.value))
            .padding(horizontal = 4.dp),
        color = color, fontSize = fontSize, fontWeight = FontWeight.Bold, fontFamily = statFont,
    )
}
