/*
 * Builds SeasonLeadersViewModel instances for Dagger from a season-leaders repository and user
 * preferences. The constructor keeps one provider for each, get() resolves both in that order and
 * passes them to newInstance, and create() is a static entry point that only wraps the
 * constructor.
 */
package com.nornerex.sports.ui.season;

import com.nornerex.sports.data.local.UserPreferences;
import com.nornerex.sports.data.repository.SeasonLeadersRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeasonLeadersViewModel_Factory implements Factory<SeasonLeadersViewModel> {
  private final Provider<SeasonLeadersRepository> repositoryProvider;

  private final Provider<UserPreferences> preferencesProvider;

  public SeasonLeadersViewModel_Factory(Provider<SeasonLeadersRepository> repositoryProvider,
      Provider<UserPreferences> preferencesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SeasonLeadersViewModel get() {
    // Both providers are queried again on every call, so each get() yields a new view model. Any
    // sharing of the repository or preferences comes only from the providers' own scoping.
    return newInstance(repositoryProvider.get(), preferencesProvider.get());
  }

  public static SeasonLeadersViewModel_Factory create(
      Provider<SeasonLeadersRepository> repositoryProvider,
      Provider<UserPreferences> preferencesProvider) {
    return new SeasonLeadersViewModel_Factory(repositoryProvider, preferencesProvider);
  }

  public static SeasonLeadersViewModel newInstance(SeasonLeadersRepository repository,
      UserPreferences preferences) {
    return new SeasonLeadersViewModel(repository, preferences);
  }
}
