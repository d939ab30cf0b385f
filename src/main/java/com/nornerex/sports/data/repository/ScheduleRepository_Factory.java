/*
 * Produces ScheduleRepository objects for Dagger from nine providers. They cover the FotMobApi,
 * NflApi, MlbApi and NhlApi clients, the SoccerFeed, PremierLeagueFeed and UefaFeed sources, an
 * NbaScheduleSource and a LeagueSchedule cache. Building the factory only stores these providers.
 * get() resolves all nine and passes them to newInstance(), which calls the constructor. The NBA
 * data comes through NbaScheduleSource rather than an NBA client, so whatever that provider does
 * to build a source happens during this get().
 */
package com.nornerex.sports.data.repository;

import com.nornerex.sports.data.api.FotMobApi;
import com.nornerex.sports.data.api.MlbApi;
import com.nornerex.sports.data.api.NflApi;
import com.nornerex.sports.data.api.NhlApi;
import com.nornerex.sports.data.cache.MemoryCache;
import com.nornerex.sports.data.model.LeagueSchedule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleRepository_Factory implements Factory<ScheduleRepository> {
  private final Provider<FotMobApi> fotMobApiProvider;

  private final Provider<NflApi> nflApiProvider;

  private final Provider<SoccerFeed> soccerFeedProvider;

  private final Provider<PremierLeagueFeed> premierLeagueFeedProvider;

  private final Provider<UefaFeed> uefaFeedProvider;

  private final Provider<MlbApi> mlbApiProvider;

  private final Provider<NhlApi> nhlApiProvider;

  /**
   * Provides the repository's NbaScheduleSource, which wraps an NbaOriginApi and its own
   * MemoryCache of NbaScheduleResponse.
   */
  private final Provider<NbaScheduleSource> nbaScheduleProvider;

  /**
   * This LeagueSchedule cache lasts beyond one repository only if the provider hands back the same
   * cache object on each call.
   */
  private final Provider<MemoryCache<LeagueSchedule>> cacheProvider;

  public ScheduleRepository_Factory(Provider<FotMobApi> fotMobApiProvider,
      Provider<NflApi> nflApiProvider, Provider<SoccerFeed> soccerFeedProvider,
      Provider<PremierLeagueFeed> premierLeagueFeedProvider, Provider<UefaFeed> uefaFeedProvider,
      Provider<MlbApi> mlbApiProvider, Provider<NhlApi> nhlApiProvider,
      Provider<NbaScheduleSource> nbaScheduleProvider,
      Provider<MemoryCache<LeagueSchedule>> cacheProvider) {
    this.fotMobApiProvider = fotMobApiProvider;
    this.nflApiProvider = nflApiProvider;
    this.soccerFeedProvider = soccerFeedProvider;
    this.premierLeagueFeedProvider = premierLeagueFeedProvider;
    this.uefaFeedProvider = uefaFeedProvider;
    this.mlbApiProvider = mlbApiProvider;
    this.nhlApiProvider = nhlApiProvider;
    this.nbaScheduleProvider = nbaScheduleProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public ScheduleRepository get() {
    // Every call creates a new ScheduleRepository. Providers are read left to right, so an
    // exception from one leaves the later providers unread and no repository built.
    return newInstance(fotMobApiProvider.get(), nflApiProvider.get(), soccerFeedProvider.get(), premierLeagueFeedProvider.get(), uefaFeedProvider.get(), mlbApiProvider.get(), nhlApiProvider.get(), nbaScheduleProvider.get(), cacheProvider.get());
  }

  public static ScheduleRepository_Factory create(Provider<FotMobApi> fotMobApiProvider,
      Provider<NflApi> nflApiProvider, Provider<SoccerFeed> soccerFeedProvider,
      Provider<PremierLeagueFeed> premierLeagueFeedProvider, Provider<UefaFeed> uefaFeedProvider,
      Provider<MlbApi> mlbApiProvider, Provider<NhlApi> nhlApiProvider,
      Provider<NbaScheduleSource> nbaScheduleProvider,
      Provider<MemoryCache<LeagueSchedule>> cacheProvider) {
    // Static equivalent of the constructor; the parameter order has to match it and newInstance().
    return new ScheduleRepository_Factory(fotMobApiProvider, nflApiProvider, soccerFeedProvider, premierLeagueFeedProvider, uefaFeedProvider, mlbApiProvider, nhlApiProvider, nbaScheduleProvider, cacheProvider);
  }

  public static ScheduleRepository newInstance(FotMobApi fotMobApi, NflApi nflApi,
      SoccerFeed soccerFeed, PremierLeagueFeed premierLeagueFeed, UefaFeed uefaFeed, MlbApi mlbApi,
      NhlApi nhlApi, NbaScheduleSource nbaSchedule, MemoryCache<LeagueSchedule> cache) {
    // Positional arguments in the ScheduleRepository constructor's order; moving a parameter there
    // needs the same move here and in get().
    return new ScheduleRepository(fotMobApi, nflApi, soccerFeed, premierLeagueFeed, uefaFeed, mlbApi, nhlApi, nbaSchedule, cache);
  }
}
