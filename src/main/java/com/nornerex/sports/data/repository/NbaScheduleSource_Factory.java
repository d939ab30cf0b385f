/*
 * Creates NbaScheduleSource instances from an NbaOriginApi provider and a provider of a
 * MemoryCache of NbaScheduleResponse, and resolves both only inside get().
 */
package com.nornerex.sports.data.repository;

import com.nornerex.sports.data.api.NbaOriginApi;
import com.nornerex.sports.data.api.dto.nba.NbaScheduleResponse;
import com.nornerex.sports.data.cache.MemoryCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NbaScheduleSource_Factory implements Factory<NbaScheduleSource> {
  private final Provider<NbaOriginApi> apiProvider;

  private final Provider<MemoryCache<NbaScheduleResponse>> cacheProvider;

  public NbaScheduleSource_Factory(Provider<NbaOriginApi> apiProvider,
      Provider<MemoryCache<NbaScheduleResponse>> cacheProvider) {
    this.apiProvider = apiProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public NbaScheduleSource get() {
    // Every call constructs a new source. Schedules held in the MemoryCache are shared between
    // sources only when the cache provider returns the same cache object.
    return newInstance(apiProvider.get(), cacheProvider.get());
  }

  public static NbaScheduleSource_Factory create(Provider<NbaOriginApi> apiProvider,
      Provider<MemoryCache<NbaScheduleResponse>> cacheProvider) {
    return new NbaScheduleSource_Factory(apiProvider, cacheProvider);
  }

  public static NbaScheduleSource newInstance(NbaOriginApi api,
      MemoryCache<NbaScheduleResponse> cache) {
    return new NbaScheduleSource(api, cache);
  }
}
