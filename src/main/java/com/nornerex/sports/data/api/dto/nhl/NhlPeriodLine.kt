/*
 * Decodes one period's away and home counts; absent fields become null through defaults.
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

@Serializable
data class NhlPeriodLine(
    val period: Int? = null,
    val periodDescriptor: NhlPeriodDescriptor? = null,
    val away: Int? = null,
    val home: Int? = null,
)
