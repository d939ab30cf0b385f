package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

/**
 * One named stat. value may arrive as a number or as a string; text that isn't a number decodes
 * as null, and displayValue still holds the shown form.
 */
@Serializable
data class EspnStatLine(
    val name: String? = null,
    val label: String? = null,
    @Serializable(with = EspnLenientDoubleSerializer::class)
    val value: Double? = null,
    val displayValue: String? = null,
)
