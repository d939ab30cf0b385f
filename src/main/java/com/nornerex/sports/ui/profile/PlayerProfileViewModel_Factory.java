/*
 * Builds PlayerProfileViewModel instances for Dagger from a SavedStateHandle and a player
 * repository. The constructor stores both providers, get() resolves them in that order and hands
 * the results to newInstance, and create() is a static entry point that only wraps the
 * constructor.
 */
package com.nornerex.sports.ui.profile;

import androidx.lifecycle.SavedStateHandle;

import com.nornerex.sports.data.repository.PlayerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerProfileViewModel_Factory implements Factory<PlayerProfileViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<PlayerRepository> repoProvider;

  public PlayerProfileViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PlayerRepository> repoProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public PlayerProfileViewModel get() {
    // The SavedStateHandle is taken from its provider like any other dependency. Both are fetched
    // again on each call, so every get() builds a separate view model.
    return newInstance(savedStateHandleProvider.get(), repoProvider.get());
  }

  public static PlayerProfileViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PlayerRepository> repoProvider) {
    return new PlayerProfileViewModel_Factory(savedStateHandleProvider, repoProvider);
  }

  public static PlayerProfileViewModel newInstance(SavedStateHandle savedStateHandle,
      PlayerRepository repo) {
    return new PlayerProfileViewModel(savedStateHandle, repo);
  }
}
