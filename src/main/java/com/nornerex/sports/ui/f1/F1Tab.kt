package com.nornerex.sports.ui.f1

/** The sections of a session dashboard. */
enum class F1Tab(val label: String) {
    /**
     * label holds the text shown for each tab.
     */
    RESULTS("Results"),
    LAPS("Laps"),
    COMPARE("Compare"),
}
