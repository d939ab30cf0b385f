package com.nornerex.sports.data.model

enum class GameStatus {
    LIVE,
    FINAL,
    PREVIEW,
    POSTPONED,
    /**
     * SUSPENDED counts as started for hasStarted; POSTPONED, DELAYED and PREVIEW do not.
     */
    SUSPENDED,
    DELAYED;

    /** True once a game has actually begun. */
    val hasStarted: Boolean get() = this == LIVE || this == FINAL || this == SUSPENDED
}
