package com.nornerex.sports.ui.components

/** An item identified by a stable [key]. */
interface StripItem {
    /**
     * Must stay the same for one item across updates to identify it.
     */
    val key: String
}
