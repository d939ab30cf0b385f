package com.nornerex.sports.data.api.dto.pl

import kotlinx.serialization.Serializable

/**
 * The player block of a stat sheet; the app reads only the sheet's stats, so no field is kept.
 */
@Serializable
class PlPlayerMetadata
