package com.nornerex.sports.data.f1

import kotlinx.datetime.Instant

/** A race weekend and its sessions. */
data class F1Meeting(
    val key: Int,
    val name: String,
    val officialName: String?,
    val location: String?,
    val country: String?,
    val countryCode: String?,
    val circuit: String?,
    val flagUrl: String?,
    val round: Int?,
    val sessions: List<F1Session>
) {
    /** Earliest session start. */
    val start: Instant? get() = sessions.mapNotNull { it.start }.minOrNull()

    /** Latest session end, falling back to a session's start when it has no end. */
    val end: Instant? get() = sessions.mapNotNull { it.end ?: it.start }.maxOrNull()

    /** A meeting without a championship round counts as testing. */
    val isTesting: Boolean get() = round == null
}
