/*
 * Supplies StandingsRepository objects for Dagger from nine providers. They cover the MlbApi,
 * NbaStatsApi, NhlApi, NflApi and FotMobApi clients, the PremierLeagueFeed and UefaFeed, an
 * NbaScheduleSource and a LeagueStandings cache. The factory stores only the providers. get()
 * resolves them in constructor order and hands the results to newInstance(), which runs the
 * constructor. Unlike the schedule and scores factories, it takes no SoccerFeed provider.
 */
package com.nornerex.sports.data.repository;

import com.nornerex.sports.data.api.FotMobApi;
import com.nornerex.sports.data.api.MlbApi;
import com.nornerex.sports.data.api.NbaStatsApi;
import com.nornerex.sports.data.api.NflApi;
import com.nornerex.sports.data.api.NhlApi;
import com.nornerex.sports.data.cache.MemoryCache;
import com.nornerex.sports.data.model.LeagueStandings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StandingsRepository_Factory implements Factory<StandingsRepository> {
  private final Provider<MlbApi> mlbApiProvider;

  private final Provider<NbaStatsApi> nbaStatsApiProvider;

  private final Provider<NhlApi> nhlApiProvider;

  private final Provider<NflApi> nflApiProvider;

  private final Provider<FotMobApi> fotMobApiProvider;

  private final Provider<PremierLeagueFeed> premierLeagueFeedProvider;

  private final Provider<UefaFeed> uefaFeedProvider;

  /**
   * NBA data reaches this repository through NbaStatsApi and through this NbaScheduleSource; it
   * gets no NbaApi or NbaOriginApi directly.
   */
  private final Provider<NbaScheduleSource> nbaScheduleProvider;

  /**
   * Standings persist in this cache beyond a single repository only if the provider returns the
   * same cache object each time.
   */
  private final Provider<MemoryCache<LeagueStandings>> cacheProvider;

  public StandingsRepository_Factory(Provider<MlbApi> mlbApiProvider,
      Provider<NbaStatsApi> nbaStatsApiProvider, Provider<NhlApi> nhlApiProvider,
      Provider<NflApi> nflApiProvider, Provider<FotMobApi> fotMobApiProvider,
      Provider<PremierLeagueFeed> premierLeagueFeedProvider, Provider<UefaFeed> uefaFeedProvider,
      Provider<NbaScheduleSource> nbaScheduleProvider,
      Provider<MemoryCache<LeagueStandings>> cacheProvider) {
    this.mlbApiProvider = mlbApiProvider;
    this.nbaStatsApiProvider = nbaStatsApiProvider;
    this.nhlApiProvider = nhlApiProvider;
    this.nflApiProvider = nflApiProvider;
    this.fotMobApiProvider = fotMobApiProvider;
    this.premierLeagueFeedProvider = premierLeagueFeedProvider;
    this.uefaFeedProvider = uefaFeedProvider;
    this.nbaScheduleProvider = nbaScheduleProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public StandingsRepository get() {
    // Builds a new StandingsRepository per call. The left-to-right provider calls mean an
    // exception from one skips the rest and creates nothing.
    return newInstance(mlbApiProvider.get(), nbaStatsApiProvider.get(), nhlApiProvider.get(), nflApiProvider.get(), fotMobApiProvider.get(), premierLeagueFeedProvider.get(), uefaFeedProvider.get(), nbaScheduleProvider.get(), cacheProvider.get());
  }

  public static StandingsRepository_Factory create(Provider<MlbApi> mlbApiProvider,
      Provider<NbaStatsApi> nbaStatsApiProvider, Provider<NhlApi> nhlApiProvider,
      Provider<NflApi> nflApiProvider, Provider<FotMobApi> fotMobApiProvider,
      Provider<PremierLeagueFeed> premierLeagueFeedProvider, Provider<UefaFeed> uefaFeedProvider,
      Provider<NbaScheduleSource> nbaScheduleProvider,
      Provider<MemoryCache<LeagueStandings>> cacheProvider) {
    // Static equivalent of the constructor; its provider order must match the constructor and
    // newInstance().
    return new StandingsRepository_Factory(mlbApiProvider, nbaStatsApiProvider, nhlApiProvider, nflApiProvider, fotMobApiProvider, premierLeagueFeedProvider, uefaFeedProvider, nbaScheduleProvider, cacheProvider);
  }

  public static StandingsRepository newInstance(MlbApi mlbApi, NbaStatsApi nbaStatsApi,
      NhlApi nhlApi, NflApi nflApi, FotMobApi fotMobApi, PremierLeagueFeed premierLeagueFeed,
      UefaFeed uefaFeed, NbaScheduleSource nbaSchedule, MemoryCache<LeagueStandings> cache) {
    // Positional arguments in the StandingsRepository constructor's order; reordering that
    // constructor needs the same edit here and in get().
    return new StandingsRepository(mlbApi, nbaStatsApi, nhlApi, nflApi, fotMobApi, premierLeagueFeed, uefaFeed, nbaSchedule, cache);
  }
}
