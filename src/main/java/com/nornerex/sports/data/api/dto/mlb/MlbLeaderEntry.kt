/*
 * Decodes one ranked leader row; each field defaults to null when its JSON key is absent.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbLeaderEntry(
    val rank: Int? = null,
    val value: String? = null,
    val team: MlbTeam? = null,
    val person: MlbPerson? = null,
)
