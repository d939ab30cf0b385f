/*
 * Registers BoxScoreViewModel with Hilt's view-model lookup through two map contributions under
 * the same lazy class key. KeyModule, in the activity-retained component, adds a true entry to the
 * key set that marks the class as injectable. BindsModule, in the view-model component, maps that
 * key to the injected instance as a ViewModel.
 */
package com.nornerex.sports.ui.boxscore;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BoxScoreViewModel_HiltModules {
  private BoxScoreViewModel_HiltModules() {}

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(BoxScoreViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(BoxScoreViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BoxScoreViewModel vm);
  }
}
