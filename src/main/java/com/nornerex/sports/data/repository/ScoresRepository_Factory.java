/*
 * Assembles ScoresRepository objects for Dagger from fourteen providers. They cover seven API
 * clients, three soccer feeds, an NbaScheduleSource, a ScheduleRepository and two caches. The
 * constructor and create() only store the providers. get() resolves all of them and calls
 * newInstance(), which runs the constructor. Because one dependency is itself a repository,
 * resolving scheduleRepositoryProvider may construct a whole ScheduleRepository, with its own
 * feeds, clients and NbaScheduleSource, before the ScoresRepository constructor is reached.
 */
package com.nornerex.sports.data.repository;

import com.nornerex.sports.data.api.EspnApi;
import com.nornerex.sports.data.api.MlbApi;
import com.nornerex.sports.data.api.NbaApi;
import com.nornerex.sports.data.api.NbaOriginApi;
import com.nornerex.sports.data.api.NbaStatsApi;
import com.nornerex.sports.data.api.NflApi;
import com.nornerex.sports.data.api.NhlApi;
import com.nornerex.sports.data.cache.MemoryCache;
import com.nornerex.sports.data.model.Game;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class ScoresRepository_Factory implements Factory<ScoresRepository> {
  private final Provider<MlbApi> mlbApiProvider;

  private final Provider<NbaApi> nbaApiProvider;

  private final Provider<NbaStatsApi> nbaStatsApiProvider;

  private final Provider<NbaOriginApi> nbaOriginApiProvider;

  /**
   * The repository receives both a direct NbaOriginApi and this NbaScheduleSource, which is built
   * around an NbaOriginApi of its own.
   */
  private final Provider<NbaScheduleSource> nbaScheduleProvider;

  private final Provider<NhlApi> nhlApiProvider;

  private final Provider<NflApi> nflApiProvider;

  private final Provider<EspnApi> espnApiProvider;

  private final Provider<SoccerFeed> soccerFeedProvider;

  private final Provider<PremierLeagueFeed> premierLeagueFeedProvider;

  private final Provider<UefaFeed> uefaFeedProvider;

  /**
   * Provides a whole ScheduleRepository rather than a client, so its construction cost and
   * failures are folded into this factory's get().
   */
  private final Provider<ScheduleRepository> scheduleRepositoryProvider;

  /**
   * The List<Game> cache and the single-Game cache passed as recentGames are separate MemoryCache
   * providers, kept apart by their type arguments.
   */
  private final Provider<MemoryCache<List<Game>>> cacheProvider;

  private final Provider<MemoryCache<Game>> recentGamesProvider;

  public ScoresRepository_Factory(Provider<MlbApi> mlbApiProvider, Provider<NbaApi> nbaApiProvider,
      Provider<NbaStatsApi> nbaStatsApiProvider, Provider<NbaOriginApi> nbaOriginApiProvider,
      Provider<NbaScheduleSource> nbaScheduleProvider, Provider<NhlApi> nhlApiProvider,
      Provider<NflApi> nflApiProvider, Provider<EspnApi> espnApiProvider,
      Provider<SoccerFeed> soccerFeedProvider,
      Provider<PremierLeagueFeed> premierLeagueFeedProvider, Provider<UefaFeed> uefaFeedProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<MemoryCache<List<Game>>> cacheProvider,
      Provider<MemoryCache<Game>> recentGamesProvider) {
    this.mlbApiProvider = mlbApiProvider;
    this.nbaApiProvider = nbaApiProvider;
    this.nbaStatsApiProvider = nbaStatsApiProvider;
    this.nbaOriginApiProvider = nbaOriginApiProvider;
    this.nbaScheduleProvider = nbaScheduleProvider;
    this.nhlApiProvider = nhlApiProvider;
    this.nflApiProvider = nflApiProvider;
    this.espnApiProvider = espnApiProvider;
    this.soccerFeedProvider = soccerFeedProvider;
    this.premierLeagueFeedProvider = premierLeagueFeedProvider;
    this.uefaFeedProvider = uefaFeedProvider;
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
    this.cacheProvider = cacheProvider;
    this.recentGamesProvider = recentGamesProvider;
  }

  @Override
  public ScoresRepository get() {
    // Returns a new ScoresRepository on every call. Providers are read left to right, so
    // ScheduleRepository is resolved after all clients and feeds, and before both caches.
    return newInstance(mlbApiProvider.get(), nbaApiProvider.get(), nbaStatsApiProvider.get(), nbaOriginApiProvider.get(), nbaScheduleProvider.get(), nhlApiProvider.get(), nflApiProvider.get(), espnApiProvider.get(), soccerFeedProvider.get(), premierLeagueFeedProvider.get(), uefaFeedProvider.get(), scheduleRepositoryProvider.get(), cacheProvider.get(), recentGamesProvider.get());
  }

  public static ScoresRepository_Factory create(Provider<MlbApi> mlbApiProvider,
      Provider<NbaApi> nbaApiProvider, Provider<NbaStatsApi> nbaStatsApiProvider,
      Provider<NbaOriginApi> nbaOriginApiProvider, Provider<NbaScheduleSource> nbaScheduleProvider,
      Provider<NhlApi> nhlApiProvider, Provider<NflApi> nflApiProvider,
      Provider<EspnApi> espnApiProvider, Provider<SoccerFeed> soccerFeedProvider,
      Provider<PremierLeagueFeed> premierLeagueFeedProvider, Provider<UefaFeed> uefaFeedProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<MemoryCache<List<Game>>> cacheProvider,
      Provider<MemoryCache<Game>> recentGamesProvider) {
    // Static equivalent of the constructor, taking the same fourteen providers in the same order.
    return new ScoresRepository_Factory(mlbApiProvider, nbaApiProvider, nbaStatsApiProvider, nbaOriginApiProvider, nbaScheduleProvider, nhlApiProvider, nflApiProvider, espnApiProvider, soccerFeedProvider, premierLeagueFeedProvider, uefaFeedProvider, scheduleRepositoryProvider, cacheProvider, recentGamesProvider);
  }

  public static ScoresRepository newInstance(MlbApi mlbApi, NbaApi nbaApi, NbaStatsApi nbaStatsApi,
      NbaOriginApi nbaOriginApi, NbaScheduleSource nbaSchedule, NhlApi nhlApi, NflApi nflApi,
      EspnApi espnApi, SoccerFeed soccerFeed, PremierLeagueFeed premierLeagueFeed,
      UefaFeed uefaFeed, ScheduleRepository scheduleRepository, MemoryCache<List<Game>> cache,
      MemoryCache<Game> recentGames) {
    // Arguments are positional and follow the ScoresRepository constructor. A change to that
    // parameter list must be repeated here, in get(), in create() and in the constructor above.
    return new ScoresRepository(mlbApi, nbaApi, nbaStatsApi, nbaOriginApi, nbaSchedule, nhlApi, nflApi, espnApi, soccerFeed, premierLeagueFeed, uefaFeed, scheduleRepository, cache, recentGames);
  }
}
