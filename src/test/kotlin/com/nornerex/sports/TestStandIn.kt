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
    val url: String by lazy {
        val dir = Path.of(System.getProperty("sports.stubsDir") ?: "../stubs")
        StandIn.start(0, dir).baseUrl().also { System.setProperty("sports.standInUrl", it) }
    }

    /**
     * The stand-in, and a device that is online: Robolectric's default network reports no
     * capabilities, which the app's ConnectivityInterceptor reads as offline. Call it from a test
     * class's init, before the activity starts.
     */
    fun online() {
        url
        val connectivity = ApplicationProvider.getApplicationContext<Context>()
            .getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, caps)
    }
}
