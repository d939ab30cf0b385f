package com.nornerex.sports.data.api.dto.uefa

import kotlinx.serialization.Serializable

/**
 * The round's metadata block; the app reads none of it, so no field is kept.
 */
@Serializable
class UefaRoundMeta
