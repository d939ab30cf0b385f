/*
 * Registers F1SessionViewModel with Hilt's view-model lookup through two map contributions under
 * the same lazy class key. KeyModule, in the activity-retained component, contributes true to the
 * key set that marks the class as injectable. BindsModule, in the view-model component, maps that
 * key to the injected instance as a ViewModel.
 */
package com.nornerex.sports.ui.f1;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class F1SessionViewModel_HiltModules {
  private F1SessionViewModel_HiltModules() {}

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(F1SessionViewModel.class)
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
    @LazyClassKey(F1SessionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(F1SessionViewModel vm);
  }
}
