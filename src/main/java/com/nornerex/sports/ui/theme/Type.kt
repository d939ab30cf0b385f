package com.nornerex.sports.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Material 3's type scale; the screens size their text through it or set sizes directly. */
val AppTypography = Typography()

/** Tabular figures for scores, clocks and stat columns: digits keep one width, so columns line up. */
val statFont: FontFamily = FontFamily.Monospace

/** Small caps-like label above stat columns and tables. */
val statLabelStyle = TextStyle(
    fontFamily = statFont,
    fontWeight = FontWeight.SemiBold,
    fontSize = 11.sp,
    letterSpacing = 0.8.sp,
)
