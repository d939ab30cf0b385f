/*
 * Builds BoxScoreRepository objects for Dagger by keeping one Provider per constructor argument
 * and resolving them only when an instance is requested. The constructor and create() just store
 * the twelve providers: seven API clients, three feeds and two caches. No client, feed or cache is
 * touched until get() runs. get() pulls a value from every provider and hands them to
 * newInstance(), which calls the repository constructor directly. newInstance() can also be called
 * on its own with objects already built, such as test doubles.
 */
package com.nornerex.sports.data.repository;

import com.nornerex.sports.data.api.EspnApi;
import com.nornerex.sports.data.api.FotMobApi;
import com.nornerex.sports.data.api.MlbApi;
import com.nornerex.sports.data.api.NbaApi;
import com.nornerex.sports.data.api.NbaOriginApi;
import com.nornerex.sports.data.api.NbaStatsApi;
import com.nornerex.sports.data.api.NhlApi;
import com.nornerex.sports.data.cache.MemoryCache;
import com.nornerex.sports.data.model.BoxScore;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class BoxScoreRepository_Factory implements Factory<BoxScoreRepository> {
  /**
   * Providers are stored instead of resolved values so that each get() asks them again; whether
   * the same client comes back every time depends on how that provider is bound.
   */
  private final Provider<MlbApi> mlbApiProvider;

  private final Provider<NbaApi> nbaApiProvider;

  private final Provider<NbaStatsApi> nbaStatsApiProvider;

  private final Provider<NbaOriginApi> nbaOriginApiProvider;

  private final Provider<NhlApi> nhlApiProvider;

  private final Provider<EspnApi> espnApiProvider;

  private final Provider<FotMobApi> fotMobApiProvider;

  private final Provider<SoccerFeed> soccerFeedProvider;

  private final Provider<PremierLeagueFeed> premierLeagueFeedProvider;

  private final Provider<UefaFeed> uefaFeedProvider;

  /**
   * The two cache providers differ only in their type argument, and that generic type is what
   * keeps the BoxScore cache and the map cache from being swapped without a compile error.
   */
  private final Provider<MemoryCache<BoxScore>> cacheProvider;

  private final Provider<MemoryCache<Map<String, String>>> nflEspnIdCacheProvider;

  public BoxScoreRepository_Factory(Provider<MlbApi> mlbApiProvider,
      Provider<NbaApi> nbaApiProvider, Provider<NbaStatsApi> nbaStatsApiProvider,
      Provider<NbaOriginApi> nbaOriginApiProvider, Provider<NhlApi> nhlApiProvider,
      Provider<EspnApi> espnApiProvider, Provider<FotMobApi> fotMobApiProvider,
      Provider<SoccerFeed> soccerFeedProvider,
      Provider<PremierLeagueFeed> premierLeagueFeedProvider, Provider<UefaFeed> uefaFeedProvider,
      Provider<MemoryCache<BoxScore>> cacheProvider,
      Provider<MemoryCache<Map<String, String>>> nflEspnIdCacheProvider) {
    this.mlbApiProvider = mlbApiProvider;
    this.nbaApiProvider = nbaApiProvider;
    this.nbaStatsApiProvider = nbaStatsApiProvider;
    this.nbaOriginApiProvider = nbaOriginApiProvider;
    this.nhlApiProvider = nhlApiProvider;
    this.espnApiProvider = espnApiProvider;
    this.fotMobApiProvider = fotMobApiProvider;
    this.soccerFeedProvider = soccerFeedProvider;
    this.premierLeagueFeedProvider = premierLeagueFeedProvider;
    this.uefaFeedProvider = uefaFeedProvider;
    this.cacheProvider = cacheProvider;
    this.nflEspnIdCacheProvider = nflEspnIdCacheProvider;
  }

  /**
   * Each call builds a new BoxScoreRepository. Java evaluates the provider calls left to right, so
   * a provider that throws ends the call with its exception and no repository is created.
   */
  @Override
  public BoxScoreRepository get() {
    return newInstance(mlbApiProvider.get(), nbaApiProvider.get(), nbaStatsApiProvider.get(), nbaOriginApiProvider.get(), nhlApiProvider.get(), espnApiProvider.get(), fotMobApiProvider.get(), soccerFeedProvider.get(), premierLeagueFeedProvider.get(), uefaFeedProvider.get(), cacheProvider.get(), nflEspnIdCacheProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order.
   */
  public static BoxScoreRepository_Factory create(Provider<MlbApi> mlbApiProvider,
      Provider<NbaApi> nbaApiProvider, Provider<NbaStatsApi> nbaStatsApiProvider,
      Provider<NbaOriginApi> nbaOriginApiProvider, Provider<NhlApi> nhlApiProvider,
      Provider<EspnApi> espnApiProvider, Provider<FotMobApi> fotMobApiProvider,
      Provider<SoccerFeed> soccerFeedProvider,
      Provider<PremierLeagueFeed> premierLeagueFeedProvider, Provider<UefaFeed> uefaFeedProvider,
      Provider<MemoryCache<BoxScore>> cacheProvider,
      Provider<MemoryCache<Map<String, String>>> nflEspnIdCacheProvider) {
    return new BoxScoreRepository_Factory(mlbApiProvider, nbaApiProvider, nbaStatsApiProvider, nbaOriginApiProvider, nhlApiProvider, espnApiProvider, fotMobApiProvider, soccerFeedProvider, premierLeagueFeedProvider, uefaFeedProvider, cacheProvider, nflEspnIdCacheProvider);
  }

  public static BoxScoreRepository newInstance(MlbApi mlbApi, NbaApi nbaApi,
      NbaStatsApi nbaStatsApi, NbaOriginApi nbaOriginApi, NhlApi nhlApi, EspnApi espnApi,
      FotMobApi fotMobApi, SoccerFeed soccerFeed, PremierLeagueFeed premierLeagueFeed,
      UefaFeed uefaFeed, MemoryCache<BoxScore> cache,
      MemoryCache<Map<String, String>> nflEspnIdCache) {
    // Arguments are positional, so a change to the BoxScoreRepository constructor's parameter
    // order has to be repeated here, in get() and in both provider lists.
    return new BoxScoreRepository(mlbApi, nbaApi, nbaStatsApi, nbaOriginApi, nhlApi, espnApi, fotMobApi, soccerFeed, premierLeagueFeed, uefaFeed, cache, nflEspnIdCache);
  }
}
