/*
 * Registers StandingsViewModel with Hilt through two Dagger modules. BindsModule, installed in
 * ViewModelComponent, binds the view model into a map of ViewModel bindings keyed lazily by its
 * class name. KeyModule, installed in ActivityRetainedComponent, adds the same lazy class key to a
 * separate key set.
 */
package com.nornerex.sports.ui.standings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StandingsViewModel_HiltModules {
  private StandingsViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StandingsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(StandingsViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StandingsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is fixed at true; the entry's class key is what the key set records.
      return true;
    }
  }
}
