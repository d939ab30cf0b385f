package com.nornerex.sports.data.api

import kotlinx.serialization.json.Json

/**
 * The one Json behind every Retrofit converter (NetworkModule). Each DTO is a small view of a large
 * payload, so unknown keys are skipped; a JSON null for a non-null field with a default takes the
 * default; bare numbers may fill String fields.
 */
val sportsJson = Json {
    ignoreUnknownKeys = true
    coerceInputValues = true
    explicitNulls = false
    isLenient = true
}
