package com.nornerex.sports.di

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Rejects requests when the active network lacks internet capability, so
 * offline calls fail fast with [NoConnectivityException] instead of waiting
 * for a timeout. If no ConnectivityManager is available, requests go through.
 */
internal class ConnectivityInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!isOnline()) throw NoConnectivityException()
        return chain.proceed(chain.request())
    }

    private fun isOnline(): Boolean {
        // When no ConnectivityManager is available, connectivity can't be checked, so the request
        // is allowed through.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return true
        // Having no active network, or no capabilities reported for it, counts as offline.
        val active = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(active) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
