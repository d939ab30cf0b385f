package com.nornerex.sports.data.f1

import com.nornerex.sports.data.api.dto.openf1.OpenF1Driver
import com.nornerex.sports.data.api.dto.openf1.OpenF1Lap
import com.nornerex.sports.data.api.dto.openf1.OpenF1Meeting
import com.nornerex.sports.data.api.dto.openf1.OpenF1Pit
import com.nornerex.sports.data.api.dto.openf1.OpenF1Result
import com.nornerex.sports.data.api.dto.openf1.OpenF1Session
import com.nornerex.sports.data.api.dto.openf1.OpenF1Stint
import kotlinx.datetime.Instant
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull

// ── Formatters ──────────────────────────────────────────────────────────────

/**
 * Format a sector / single-lap time as `"M:SS.mmm"` (or `"SS.mmm"` when
 * under one minute). Returns em-dash for null.
 */
fun formatLapTime(seconds: Double?): String {
    if (seconds == null) return "—"
    // Rounding to whole milliseconds first makes 59.9996 s come out as 1:00.000, not 60.000.
    val totalMs = Math.round(seconds * 1000)
    val minutes = totalMs / 60_000
    val remainingSec = (totalMs % 60_000) / 1000.0
    // The zero-padded format turns 65.2 s into 1:05.200.
    return if (minutes > 0) {
        "%d:%06.3f".format(minutes, remainingSec)
    } else {
        "%.3f".format(remainingSec)
    }
}

/**
 * Format a race / total time as `"H:MM:SS.mmm"` (hours when ≥ 1 hr),
 * `"M:SS.mmm"` for sub-hour, or `"SS.mmm"` for sub-minute.
 */
fun formatRaceTime(seconds: Double?): String {
    if (seconds == null) return "—"
    val totalMs = Math.round(seconds * 1000)
    val hours = totalMs / 3_600_000
    val minutes = (totalMs % 3_600_000) / 60_000
    val remainingSec = (totalMs % 60_000) / 1000.0
    return when {
        // 3725.5 s gives 1:02:05.500. Anything under one hour uses formatLapTime.
        hours > 0 -> "%d:%02d:%06.3f".format(hours, minutes, remainingSec)
        else -> formatLapTime(seconds)
    }
}

/**
 * Format a signed delta in seconds:
 * `"+N.mmm"` for positive, `"-N.mmm"` for negative, em-dash for null.
 */
fun formatDelta(seconds: Double?): String = seconds?.run { "%+.3f".format(this) } ?: "—"

/**
 * Raw OpenF1 → domain models: session-type strings → [F1SessionKind],
 * ISO timestamps → [Instant], results → [F1ResultRow], and lap/stint/pit
 * streams zipped into one [F1Lap] per (driver, lap).
 */
internal object F1Mapper {

    /**
     * An unparseable timestamp yields null instead of throwing.
     */
    internal fun parseInstant(raw: String?): Instant? =
        raw?.let { runCatching { Instant.parse(it) }.getOrNull() }

    /** Classifies a raw OpenF1 session from its `session_name` + `session_type`. */
    internal fun kindOf(name: String?, type: String?): F1SessionKind {
        // A null name becomes "", so only the type fallbacks can match.
        val n = name?.lowercase().orEmpty()
        return when {
            n.startsWith("practice") -> F1SessionKind.PRACTICE
            // Names beginning with "day" are classed as testing whatever their type.
            n.startsWith("day") || type.equals("Testing", true) -> F1SessionKind.TESTING
            "sprint" in n && ("qualifying" in n || "shootout" in n) -> F1SessionKind.SPRINT_QUALIFYING
            n == "sprint" -> F1SessionKind.SPRINT
            "qualifying" in n -> F1SessionKind.QUALIFYING
            n == "race" -> F1SessionKind.RACE
            // Name rules take precedence; the type is used only when the name matches none of
            // them, and anything still unmatched becomes PRACTICE.
            type.equals("Race", true) -> F1SessionKind.RACE
            type.equals("Qualifying", true) -> F1SessionKind.QUALIFYING
            else -> F1SessionKind.PRACTICE
        }
    }

    /** Compact session label ("Quali", "Sprint", "FP2", "Race"). */
    internal fun shortName(name: String?, kind: F1SessionKind): String = when (kind) {
        // "Practice 2" gives "FP2", while a name with no digits or a null name gives "FP".
        F1SessionKind.PRACTICE -> name?.filter { it.isDigit() }?.let { "FP$it" } ?: "FP"
        F1SessionKind.SPRINT_QUALIFYING -> "SQ"
        F1SessionKind.SPRINT -> "Sprint"
        F1SessionKind.QUALIFYING -> "Quali"
        F1SessionKind.RACE -> "Race"
        F1SessionKind.TESTING -> name ?: "Test"
    }

    fun toSession(raw: OpenF1Session): F1Session {
        val kind = kindOf(raw.sessionName, raw.sessionType)
        return F1Session(
            key = raw.sessionKey,
            meetingKey = raw.meetingKey,
            name = raw.sessionName ?: "Session",
            shortName = shortName(raw.sessionName, kind),
            kind = kind,
            start = parseInstant(raw.dateStart),
            end = parseInstant(raw.dateEnd),
            cancelled = raw.isCancelled == true,
        )
    }

    /**
     * Joins each meeting's raw sessions into a [F1Meeting]. Race rounds are
     * numbered sequentially in chronological order; testing meetings get no round.
     */
    fun toMeetings(meetings: List<OpenF1Meeting>, sessions: List<OpenF1Session>): List<F1Meeting> {
        val byMeeting = sessions.map(::toSession).groupBy { it.meetingKey }
        // Incremented inside the map after the chronological sort, so rounds follow start order.
        // sortedBy puts null keys first, so a meeting with no timed session and no parseable
        // dateStart sorts first and can take round 1.
        var round = 0
        return meetings
            .map { it to (byMeeting[it.meetingKey] ?: emptyList()).sortedBy(F1Session::start) }
            .sortedBy { (meeting, s) -> s.firstOrNull()?.start ?: parseInstant(meeting.dateStart) }
            .map { (meeting, s) ->
                val isTesting = s.all { it.kind == F1SessionKind.TESTING } && s.isNotEmpty() ||
                    meeting.meetingName?.contains("testing", true) == true
                F1Meeting(
                    key = meeting.meetingKey,
                    name = meeting.meetingName ?: meeting.location ?: "Grand Prix",
                    officialName = meeting.meetingOfficialName,
                    location = meeting.location,
                    country = meeting.countryName,
                    countryCode = meeting.countryCode,
                    circuit = meeting.circuitShortName,
                    flagUrl = meeting.countryFlag,
                    round = if (isTesting) null else ++round,
                    sessions = s,
                )
            }
    }

    fun toDriver(raw: OpenF1Driver): F1Driver {
        return F1Driver(
            number = raw.driverNumber,
            acronym = raw.nameAcronym ?: raw.driverNumber.toString(),
            // Display-case all-caps names so they read like names.
            fullName = raw.fullName?.let(::titleCaseSurname)
                ?: listOfNotNull(raw.firstName, raw.lastName).joinToString(" ")
                    .ifBlank { "#${raw.driverNumber}" },
            team = raw.teamName,
            // A blank team colour becomes null; a missing "#" is prefixed.
            teamColor = raw.teamColour
                ?.takeIf { it.isNotBlank() }
                ?.let { if (it.startsWith("#")) it else "#$it" },
        )
    }

    /**
     * Converts each ALL-CAPS word to 'Capital + lower'. Mixed-case words
     * ("McLAREN"-style) and single characters are left untouched.
     */
    private fun titleCaseSurname(name: String): String =
        name.split(" ").joinToString(" ") { word ->
            val shouty = word.length > 1 && word.none { it.isLetter() && !it.isUpperCase() }
            // "HAMILTON" becomes "Hamilton". Words made only of digits and symbols also count as
            // shouty, and lowercasing leaves them unchanged.
            if (shouty) word.lowercase().replaceFirstChar { it.uppercase() } else word
        }

    /**
     * Builds one [F1Lap] per recorded lap: joins sector/time data with the lap's
     * stint (by its lap range → compound) and a pit `(driver, lap)` set.
     */
    fun toLaps(
        laps: List<OpenF1Lap>,
        stints: List<OpenF1Stint>,
        pits: List<OpenF1Pit>,
    ): List<F1Lap> {
        val stintsByDriver = stints.groupBy { it.driverNumber }
        // Pit records without a lap number are dropped. The set gives constant-time lookup per
        // lap.
        val pitSet = pits.mapNotNull { p -> p.lapNumber?.let { p.driverNumber to it } }.toSet()
        return laps.map { lap ->
            val stint = stintsByDriver[lap.driverNumber]?.firstOrNull { s ->
                val start = s.lapStart ?: return@firstOrNull false
                // A stint with no lapEnd runs to the end of the session. Stints without lapStart
                // never match, and if stints overlap the first one in list order wins.
                lap.lapNumber in start..(s.lapEnd ?: Int.MAX_VALUE)
            }
            F1Lap(
                driver = lap.driverNumber,
                lap = lap.lapNumber,
                sector1 = lap.sector1,
                sector2 = lap.sector2,
                sector3 = lap.sector3,
                time = lap.lapDuration,
                startMs = parseInstant(lap.dateStart)?.toEpochMilliseconds(),
                pitOut = lap.isPitOutLap == true,
                pitIn = (lap.driverNumber to lap.lapNumber) in pitSet,
                compound = stint?.compound,
                speedTrap = lap.speedTrap,
            )
        }
    }

    /**
     * Converts session results into [F1ResultRow]s sorted by position,
     * unclassified rows last.
     */
    fun toResults(results: List<OpenF1Result>, kind: F1SessionKind): List<F1ResultRow> =
        results.map { r ->
            // duration is a scalar for race results and an array in qualifying.
            val durationValue = (r.duration as? JsonArray)?.mapNotNull(::asDouble) ?: emptyList()
            // Position may be a string or a number; parse it leniently from the element.
            val position = (r.position as? JsonPrimitive)?.let(::asDouble)?.toInt()
            // Status flags first, otherwise the raw text of a non-numeric position.
            val positionText = when {
                // Status flags override any numeric position.
                r.dsq == true -> "DSQ"
                r.dns == true -> "DNS"
                r.dnf == true -> "DNF"
                else -> (r.position as? JsonPrimitive)
                    ?.takeIf { position == null && it !is JsonNull }
                    ?.content
            }
            // Zero or negative points become null.
            val points = r.points?.takeIf { it > 0 }
            F1ResultRow(
                position = position,
                driver = r.driverNumber,
                laps = r.numberOfLaps,
                points = points,
                status = positionText,
                time = if (kind.isQualifying) null else asDouble(r.duration),
                // Zero gaps and the leader's own row get no label.
                gap = gapLabel(r.gapToLeader, position),
                qualifyingTimes = if (kind.isQualifying) durationValue else emptyList(),
            )
        }.sortedBy { it.position ?: Int.MAX_VALUE }

    /**
     * Display-ready gap label: array → last non-null element, null/0/leader → null,
     * numeric → "+%.3f", non-numeric text passes through as-is.
     */
    private fun gapLabel(raw: JsonElement?, position: Int?): String? {
        // Qualifying gaps come as one entry per segment. For example, [0.1, 0.3, null] uses 0.3
        // and gives "+0.300".
        val element = if (raw is JsonArray) raw.lastOrNull { it !is JsonNull } else raw
        val prim = element as? JsonPrimitive ?: return null
        if (prim is JsonNull) return null
        val value = prim.doubleOrNull
        return when {
            // Non-numeric text such as a lap count passes through, and blank text becomes null.
            value == null -> prim.content.takeIf { it.isNotBlank() }
            // The leader never gets a label, even if its gap is non-zero.
            value == 0.0 || position == 1 -> null
            else -> "+%.3f".format(value)
        }
    }

    private fun asDouble(element: JsonElement?): Double? =
        (element as? JsonPrimitive)?.takeIf { it !is JsonNull }?.doubleOrNull
}
