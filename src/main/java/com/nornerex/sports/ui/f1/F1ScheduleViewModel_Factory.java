/*
 * Builds F1ScheduleViewModel instances for Dagger by asking the stored repository provider for a
 * value on each get(). That value is passed to newInstance, which calls the constructor.
 */
package com.nornerex.sports.ui.f1;

import com.nornerex.sports.data.f1.F1Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class F1ScheduleViewModel_Factory implements Factory<F1ScheduleViewModel> {
  private final Provider<F1Repository> repoProvider;

  public F1ScheduleViewModel_Factory(Provider<F1Repository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public F1ScheduleViewModel get() {
    // Every call yields a new view model, and the provider decides whether the repository is
    // shared.
    return newInstance(repoProvider.get());
  }

  public static F1ScheduleViewModel_Factory create(Provider<F1Repository> repoProvider) {
    return new F1ScheduleViewModel_Factory(repoProvider);
  }

  public static F1ScheduleViewModel newInstance(F1Repository repo) {
    return new F1ScheduleViewModel(repo);
  }
}
