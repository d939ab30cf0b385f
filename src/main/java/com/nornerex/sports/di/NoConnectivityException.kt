/*
 * Signals a request refused because the active network has no internet capability.
 */
package com.nornerex.sports.di

import java.io.IOException

/**
 * Extending IOException matches what OkHttp interceptors declare they may throw.
 */
class NoConnectivityException : IOException("No internet connection")
