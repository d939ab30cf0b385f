/*
 * Outcome of a shot: scored, on goal, or missed.
 */
package com.nornerex.sports.data.model

enum class ShotResult { GOAL, ON_GOAL, MISSED }
