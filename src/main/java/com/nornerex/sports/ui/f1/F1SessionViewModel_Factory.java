/*
 * Builds F1SessionViewModel instances for Dagger. Each get() pulls a SavedStateHandle and then an
 * F1Repository from the stored providers and passes both to newInstance, which calls the
 * constructor.
 */
package com.nornerex.sports.ui.f1;

import androidx.lifecycle.SavedStateHandle;

import com.nornerex.sports.data.f1.F1Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class F1SessionViewModel_Factory implements Factory<F1SessionViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<F1Repository> repoProvider;

  public F1SessionViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<F1Repository> repoProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public F1SessionViewModel get() {
    // Nothing is cached, so every call makes a new view model with whatever the providers return
    // at that moment.
    return newInstance(savedStateHandleProvider.get(), repoProvider.get());
  }

  public static F1SessionViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<F1Repository> repoProvider) {
    return new F1SessionViewModel_Factory(savedStateHandleProvider, repoProvider);
  }

  public static F1SessionViewModel newInstance(SavedStateHandle savedStateHandle,
      F1Repository repo) {
    return new F1SessionViewModel(savedStateHandle, repo);
  }
}
