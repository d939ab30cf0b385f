package com.nornerex.sports

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import java.nio.file.Path
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.StandIn

/**
 * Starts the stand-in for the sports servers (stubs/) once per test JVM, on a free loopback port,
 * and points the app at it through sports.standInUrl. Touch [url] before the app starts.
 */
object TestStandIn {
    private val started: String by lazy {
        val dir = Path.of(System.getProperty("sports.stubsDir") ?: "../stubs")
        StandIn.start(0, dir).baseUrl().also { System.setProperty("sports.standInUrl", it) }
    }

    /**
     * The stand-in's base URL. Touching it also gives the running test's device a network with
     * internet (Robolectric's has none), which the app's ConnectivityInterceptor asks for.
     */
    val url: String
        get() {
            network(online = true)
            return started
        }

    /** The test device loses internet: the app's connectivity check then refuses every request. */
    fun offline() = network(online = false)

    private fun network(online: Boolean) {
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }
}
