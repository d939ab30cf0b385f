/*
 * Builds BoxScoreViewModel instances for Dagger. Each get() asks both stored providers for a
 * value, saved state first and then the repository. It hands them to newInstance, which calls the
 * view model constructor directly.
 */
package com.nornerex.sports.ui.boxscore;

import androidx.lifecycle.SavedStateHandle;

import com.nornerex.sports.data.repository.BoxScoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BoxScoreViewModel_Factory implements Factory<BoxScoreViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<BoxScoreRepository> repoProvider;

  public BoxScoreViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BoxScoreRepository> repoProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public BoxScoreViewModel get() {
    // A new view model is built on every call and nothing here caches it, so any sharing depends
    // on the scope that wraps this factory.
    return newInstance(savedStateHandleProvider.get(), repoProvider.get());
  }

  public static BoxScoreViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BoxScoreRepository> repoProvider) {
    return new BoxScoreViewModel_Factory(savedStateHandleProvider, repoProvider);
  }

  public static BoxScoreViewModel newInstance(SavedStateHandle savedStateHandle,
      BoxScoreRepository repo) {
    return new BoxScoreViewModel(savedStateHandle, repo);
  }
}
