/*
 * Enumerates the three soccer sources that a caller can select between.
 */
package com.nornerex.sports.data.model

enum class SoccerSource { FOTMOB, PREMIER_LEAGUE, UEFA }
