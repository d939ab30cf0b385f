package com.nornerex.sports.ui.standings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StandingsViewModel_HiltModules {
  private StandingsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds StandingsViewModel to the ViewModel map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(StandingsViewModel.class)
    public abstract ViewModel binds(StandingsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StandingsViewModel.class)
    public static boolean provide() {
      // Only the entry's key matters here; the value is a constant flag.
      return true;
    }
  }
}
