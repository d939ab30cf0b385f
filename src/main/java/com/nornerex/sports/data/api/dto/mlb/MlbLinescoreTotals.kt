/*
 * Holds run, hit and error totals; any absent field decodes as null.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbLinescoreTotals(
    val runs: Int? = null,
    val hits: Int? = null,
    val errors: Int? = null,
)
