/*
 * Makes PlayerProfileViewModel available to Hilt under its class as a lazy map key. BindsModule
 * lives in the view-model component and maps the key to the injected instance. KeyModule lives in
 * the activity-retained component and adds the same key, with a true marker, to the key set.
 */
package com.nornerex.sports.ui.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A generated module to help {@link com.nornerex.sports.ui.profile.PlayerProfileViewModel} instances be constructed
 * by Hilt.
 */
public final class PlayerProfileViewModel_HiltModules {
  private PlayerProfileViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PlayerProfileViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PlayerProfileViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PlayerProfileViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value carries no information: the entry exists only to place the class key in the key
      // set.
      return true;
    }
  }
}
