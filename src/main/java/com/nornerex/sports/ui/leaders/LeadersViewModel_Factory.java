/*
 * Builds LeadersViewModel instances for Dagger. The factory holds one provider per repository,
 * get() pulls an instance from each and passes both to newInstance, and newInstance calls the
 * constructor directly.
 */
package com.nornerex.sports.ui.leaders;

import com.nornerex.sports.data.repository.LeadersRepository;
import com.nornerex.sports.data.repository.ScheduleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LeadersViewModel_Factory implements Factory<LeadersViewModel> {
  private final Provider<LeadersRepository> repoProvider;

  private final Provider<ScheduleRepository> scheduleRepoProvider;

  public LeadersViewModel_Factory(Provider<LeadersRepository> repoProvider,
      Provider<ScheduleRepository> scheduleRepoProvider) {
    this.repoProvider = repoProvider;
    this.scheduleRepoProvider = scheduleRepoProvider;
  }

  @Override
  public LeadersViewModel get() {
    // Both providers are resolved on every call, so each get() returns a new view model. Whether
    // the two repositories are shared between calls depends only on how their own providers are
    // scoped.
    return newInstance(repoProvider.get(), scheduleRepoProvider.get());
  }

  public static LeadersViewModel_Factory create(Provider<LeadersRepository> repoProvider,
      Provider<ScheduleRepository> scheduleRepoProvider) {
    return new LeadersViewModel_Factory(repoProvider, scheduleRepoProvider);
  }

  public static LeadersViewModel newInstance(LeadersRepository repo,
      ScheduleRepository scheduleRepo) {
    return new LeadersViewModel(repo, scheduleRepo);
  }
}
