/*
 * Lists the kinds of session and sorts them into race kinds (RACE, SPRINT) and qualifying kinds.
 */
package com.nornerex.sports.data.f1

enum class F1SessionKind {
    PRACTICE,
    SPRINT_QUALIFYING,
    SPRINT,
    QUALIFYING,
    RACE,
    TESTING;

    val isRace: Boolean get() = this == RACE || this == SPRINT
    val isQualifying: Boolean get() = this == QUALIFYING || this == SPRINT_QUALIFYING
}
