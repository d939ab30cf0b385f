/*
 * Builds F1Repository instances from three providers: the OpenF1Api, a MemoryCache of meeting
 * lists and a MemoryCache of session data. get() reads each provider and passes the values to
 * newInstance, which calls the constructor directly. create() only wraps the three providers into
 * a factory.
 */
package com.nornerex.sports.data.f1;

import com.nornerex.sports.data.api.OpenF1Api;
import com.nornerex.sports.data.cache.MemoryCache;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class F1Repository_Factory implements Factory<F1Repository> {
    private final Provider<OpenF1Api> apiProvider;
    private final Provider<MemoryCache<List<F1Meeting>>> seasonCacheProvider;
    private final Provider<MemoryCache<F1SessionData>> sessionCacheProvider;

    public F1Repository_Factory(Provider<OpenF1Api> apiProvider, Provider<MemoryCache<List<F1Meeting>>> seasonCacheProvider, Provider<MemoryCache<F1SessionData>> sessionCacheProvider) {
        this.apiProvider = apiProvider;
        this.seasonCacheProvider = seasonCacheProvider;
        this.sessionCacheProvider = sessionCacheProvider;
    }

    /**
     * Every call constructs a new F1Repository and reads the providers in constructor order: api,
     * season cache, then session cache.
     */
    @Override
    public F1Repository get() {
        return newInstance(this.apiProvider.get(), this.seasonCacheProvider.get(), this.sessionCacheProvider.get());
    }

    public static F1Repository_Factory create(Provider<OpenF1Api> apiProvider, Provider<MemoryCache<List<F1Meeting>>> seasonCacheProvider, Provider<MemoryCache<F1SessionData>> sessionCacheProvider) {
        return new F1Repository_Factory(apiProvider, seasonCacheProvider, sessionCacheProvider);
    }

    public static F1Repository newInstance(OpenF1Api api, MemoryCache<List<F1Meeting>> seasonCache, MemoryCache<F1SessionData> sessionCache) {
        return new F1Repository(api, seasonCache, sessionCache);
    }
}
