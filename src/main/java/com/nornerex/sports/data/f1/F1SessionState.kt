/*
 * Lists the states a session can be in.
 */
package com.nornerex.sports.data.f1

enum class F1SessionState { UPCOMING, LIVE, PROCESSING, AVAILABLE, CANCELLED }
