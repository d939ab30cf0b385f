/*
 * Builds ScoresViewModel instances for Dagger from four dependencies: the scores, series and
 * schedule repositories plus user preferences. The constructor stores one provider per dependency,
 * and get() resolves all four and hands them to newInstance. create() is a static entry point that
 * only wraps the constructor.
 */
package com.nornerex.sports.ui.scores;

import com.nornerex.sports.data.local.UserPreferences;
import com.nornerex.sports.data.repository.ScheduleRepository;
import com.nornerex.sports.data.repository.ScoresRepository;
import com.nornerex.sports.data.repository.SeriesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScoresViewModel_Factory implements Factory<ScoresViewModel> {
  private final Provider<ScoresRepository> scoresRepoProvider;

  private final Provider<SeriesRepository> seriesRepoProvider;

  private final Provider<ScheduleRepository> scheduleRepoProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public ScoresViewModel_Factory(Provider<ScoresRepository> scoresRepoProvider,
      Provider<SeriesRepository> seriesRepoProvider,
      Provider<ScheduleRepository> scheduleRepoProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.scoresRepoProvider = scoresRepoProvider;
    this.seriesRepoProvider = seriesRepoProvider;
    this.scheduleRepoProvider = scheduleRepoProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public ScoresViewModel get() {
    // The four providers are resolved in declaration order on every call, so each get() constructs
    // a fresh view model from whatever instances the providers return at that moment.
    return newInstance(scoresRepoProvider.get(), seriesRepoProvider.get(), scheduleRepoProvider.get(), userPreferencesProvider.get());
  }

  public static ScoresViewModel_Factory create(Provider<ScoresRepository> scoresRepoProvider,
      Provider<SeriesRepository> seriesRepoProvider,
      Provider<ScheduleRepository> scheduleRepoProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new ScoresViewModel_Factory(scoresRepoProvider, seriesRepoProvider, scheduleRepoProvider, userPreferencesProvider);
  }

  /**
   * Calls the constructor directly with no caching. The arguments keep the same order as the
   * providers passed to create().
   */
  public static ScoresViewModel newInstance(ScoresRepository scoresRepo, SeriesRepository seriesRepo,
      ScheduleRepository scheduleRepo, UserPreferences userPreferences) {
    return new ScoresViewModel(scoresRepo, seriesRepo, scheduleRepo, userPreferences);
  }
}
