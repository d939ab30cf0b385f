package com.nornerex.sports.ui.f1;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class F1ScheduleViewModel_HiltModules {
  private F1ScheduleViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * Records F1ScheduleViewModel in the key map; the value true only marks presence.
     */
    @Provides
    @IntoMap
    @LazyClassKey(F1ScheduleViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Puts F1ScheduleViewModel in the view model map under the same class key as the entry above.
     */
    @Binds
    @IntoMap
    @LazyClassKey(F1ScheduleViewModel.class)
    public abstract ViewModel binds(F1ScheduleViewModel vm);
  }
}
