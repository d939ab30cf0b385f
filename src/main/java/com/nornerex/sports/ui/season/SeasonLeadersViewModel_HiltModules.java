/*
 * Makes SeasonLeadersViewModel available to Hilt under its class as a lazy map key. BindsModule,
 * in the view-model component, maps that key to the injected instance. KeyModule, in the
 * activity-retained component, maps the same key to a true marker in the key set.
 */
package com.nornerex.sports.ui.season;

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
 * A generated module to help {@link com.nornerex.sports.ui.season.SeasonLeadersViewModel} instances be constructed
 * by Hilt.
 */
public final class SeasonLeadersViewModel_HiltModules {
  private SeasonLeadersViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SeasonLeadersViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SeasonLeadersViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SeasonLeadersViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The entry exists only to put the class key into the key set, so its value is the constant
      // true.
      return true;
    }
  }
}
