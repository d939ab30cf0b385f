package com.nornerex.sports.data.cache

/**
 * Thread-safe, TTL-aware, LRU-evicting in-memory cache.
 *
 * Entries past their TTL are no longer returned by [get], but stay readable
 * through [getStale] until TTL + staleMs has elapsed.
 *
 * All public methods are synchronized, so callers on any coroutine dispatcher
 * are safe.
 */
class MemoryCache<T>(
    private val ttlMs: Long,
    private val maxEntries: Int = DEFAULT_MAX_ENTRIES,
    private val staleMs: Long = 0L,
) {
    /**
     * Guards every access to cache, including reads, because access order makes a lookup reorder
     * the map.
     */
    private val lock = Any()

    private data class Entry<T>(val value: T, val timestamp: Long)

    private val cache = object : LinkedHashMap<String, Entry<T>>(
        /* initialCapacity = */ 16,
        /* loadFactor = */ 0.75f,
        /* accessOrder = */ true, // LRU
    ) {
        // Runs after each insert and drops the least recently used entry once size exceeds
        // maxEntries.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Entry<T>>): Boolean =
            size > maxEntries
    }

    /** Return a value if present and within TTL, else null. */
    fun get(key: String): T? = synchronized(lock) {
        val e = cache[key] ?: return null
        // An entry past its TTL but not yet dead stays in place so getStale can still return it.
        if (isDead(e)) {
            cache.remove(key)
            return null
        }
        return if (isExpired(e)) null else e.value
    }

    /**
     * Return a value if present AND within TTL + staleMs. Useful for
     * showing stale-while-revalidate UI — the caller can paint stale data
     * and then refresh in the background.
     *
     * Returns null when no entry exists or when the entry has truly died
     * (TTL + staleMs elapsed).
     */
    fun getStale(key: String): T? = synchronized(lock) {
        val e = cache[key] ?: return null
        if (isDead(e)) {
            cache.remove(key)
            return null
        }
        return e.value
    }

    /** Store a value, purging dead entries first when at capacity; the least recently used entry is evicted beyond it. */
    fun put(key: String, value: T) = synchronized(lock) {
        // Dead entries are cleared first, so a live entry is evicted only when no dead one can
        // make room.
        if (cache.size >= maxEntries) purgeExpired()
        // Putting an existing key replaces it and restarts its TTL.
        cache[key] = Entry(value, System.currentTimeMillis())
    }

    /** Remove a single key. */
    fun invalidate(key: String) {
        synchronized(lock) { cache.remove(key) }
    }

    /** Remove all entries. */
    fun invalidateAll() = synchronized(lock) { cache.clear() }

    /** Current number of (possibly expired) entries. Useful for diagnostics. */
    val size: Int get() = synchronized(lock) { cache.size }

    private fun purgeExpired() {
        // The iterator's own remove avoids a ConcurrentModificationException during the loop.
        val it = cache.entries.iterator()
        while (it.hasNext()) {
            val e = it.next()
            if (isDead(e.value)) it.remove()
        }
    }

    /**
     * With ttlMs 1000, a value stored at t=0 is expired from t=1000 on.
     */
    private fun isExpired(entry: Entry<T>): Boolean =
        System.currentTimeMillis() - entry.timestamp >= ttlMs

    /**
     * With staleMs 0 this equals isExpired, so getStale returns what get returns.
     */
    private fun isDead(entry: Entry<T>): Boolean =
        System.currentTimeMillis() - entry.timestamp >= ttlMs + staleMs

    private companion object {
        /** Default maximum number of entries. */
        const val DEFAULT_MAX_ENTRIES = 64
    }
}
