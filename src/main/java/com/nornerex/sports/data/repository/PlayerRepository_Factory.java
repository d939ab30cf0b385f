/*
 * Supplies PlayerRepository objects to Dagger from six stored providers: the MlbApi, NhlApi,
 * NbaStatsApi and NbaOriginApi clients, plus one cache of NbaPlayerInfoResponse and one of
 * PlayerProfile. Storing providers defers every lookup until get(), which resolves them in
 * constructor order and passes the results to newInstance(). create() does the same as the
 * constructor, and newInstance() accepts objects already built.
 */
package com.nornerex.sports.data.repository;

import com.nornerex.sports.data.api.MlbApi;
import com.nornerex.sports.data.api.NbaOriginApi;
import com.nornerex.sports.data.api.NbaStatsApi;
import com.nornerex.sports.data.api.NhlApi;
import com.nornerex.sports.data.api.dto.nba.NbaPlayerInfoResponse;
import com.nornerex.sports.data.cache.MemoryCache;
import com.nornerex.sports.data.model.PlayerProfile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerRepository_Factory implements Factory<PlayerRepository> {
  private final Provider<MlbApi> mlbApiProvider;

  private final Provider<NhlApi> nhlApiProvider;

  private final Provider<NbaStatsApi> nbaStatsApiProvider;

  private final Provider<NbaOriginApi> nbaOriginApiProvider;

  /**
   * The player-index cache and the profile cache are both MemoryCache providers, told apart only
   * by their type argument, so the compiler rejects a swap between them.
   */
  private final Provider<MemoryCache<NbaPlayerInfoResponse>> nbaPlayerIndexCacheProvider;

  private final Provider<MemoryCache<PlayerProfile>> cacheProvider;

  public PlayerRepository_Factory(Provider<MlbApi> mlbApiProvider, Provider<NhlApi> nhlApiProvider,
      Provider<NbaStatsApi> nbaStatsApiProvider, Provider<NbaOriginApi> nbaOriginApiProvider,
      Provider<MemoryCache<NbaPlayerInfoResponse>> nbaPlayerIndexCacheProvider,
      Provider<MemoryCache<PlayerProfile>> cacheProvider) {
    this.mlbApiProvider = mlbApiProvider;
    this.nhlApiProvider = nhlApiProvider;
    this.nbaStatsApiProvider = nbaStatsApiProvider;
    this.nbaOriginApiProvider = nbaOriginApiProvider;
    this.nbaPlayerIndexCacheProvider = nbaPlayerIndexCacheProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public PlayerRepository get() {
    // Returns a fresh PlayerRepository on every call; if any provider throws, the call stops
    // before the PlayerRepository constructor runs.
    return newInstance(mlbApiProvider.get(), nhlApiProvider.get(), nbaStatsApiProvider.get(), nbaOriginApiProvider.get(), nbaPlayerIndexCacheProvider.get(), cacheProvider.get());
  }

  public static PlayerRepository_Factory create(Provider<MlbApi> mlbApiProvider,
      Provider<NhlApi> nhlApiProvider, Provider<NbaStatsApi> nbaStatsApiProvider,
      Provider<NbaOriginApi> nbaOriginApiProvider,
      Provider<MemoryCache<NbaPlayerInfoResponse>> nbaPlayerIndexCacheProvider,
      Provider<MemoryCache<PlayerProfile>> cacheProvider) {
    return new PlayerRepository_Factory(mlbApiProvider, nhlApiProvider, nbaStatsApiProvider, nbaOriginApiProvider, nbaPlayerIndexCacheProvider, cacheProvider);
  }

  public static PlayerRepository newInstance(MlbApi mlbApi, NhlApi nhlApi, NbaStatsApi nbaStatsApi,
      NbaOriginApi nbaOriginApi, MemoryCache<NbaPlayerInfoResponse> nbaPlayerIndexCache,
      MemoryCache<PlayerProfile> cache) {
    // The arguments are positional, so reordering the PlayerRepository constructor's parameters
    // requires the same change here, in get() and in create().
    return new PlayerRepository(mlbApi, nhlApi, nbaStatsApi, nbaOriginApi, nbaPlayerIndexCache, cache);
  }
}
