package com.nornerex.sports

import java.nio.file.Path
import standin.StandIn

/**
 * Starts the stand-in for the sports servers (stubs/) once per test JVM, on a free loopback port,
 * and points the app at it through sports.standInUrl. Touch [url] before the app starts.
 */
object TestStandIn {
    val url: String by lazy {
        val dir = Path.of(System.getProperty("sports.stubsDir") ?: "../stubs")
        StandIn.start(0, dir).baseUrl().also { System.setProperty("sports.standInUrl", it) }
    }
}
