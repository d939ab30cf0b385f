/*
 * Lists the kinds of event a GameEvent can be.
 */
package com.nornerex.sports.data.model

enum class GameEventType {
    PLAY, SCORING, PENALTY, SUBSTITUTION, TIMEOUT, PERIOD_SCORE
}
