package com.nornerex.sports.ui.boxscore

// One cell in the details grid: a label, the value, an optional caption
// under the value, and whether to render the value highlighted.
internal data class DetailCellData(
    val label: String,
    val value: String?,
    val highlight: Boolean = false,
    val caption: String? = null,
)
