package com.nornerex.sports

import com.nornerex.sports.data.api.sportsJson
import java.lang.reflect.Proxy

/** Decodes a service's answer with the app's Json. */
inline fun <reified T> json(s: String): T = sportsJson.decodeFromString(s)

/**
 * A Retrofit interface whose calls answer what [answer] gives for the method name and arguments (a
 * suspend call's last argument is its continuation); null fails the call the way a missing feed does.
 */
inline fun <reified T> fakeApi(noinline answer: (String, Array<Any?>) -> Any? = { _, _ -> null }): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        answer(method.name, args ?: emptyArray()) ?: throw IllegalStateException("HTTP 404")
    } as T
