package com.nornerex.sports.data.f1

/** The session isn't open yet. */
class F1NotPublishedException(message: String) : Exception(message)
