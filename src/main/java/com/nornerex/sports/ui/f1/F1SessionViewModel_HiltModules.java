package com.nornerex.sports.ui.f1;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class F1SessionViewModel_HiltModules {
  private F1SessionViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * Records F1SessionViewModel in the key map; the value true only marks presence.
     */
    @Provides
    @IntoMap
    @LazyClassKey(F1SessionViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Puts F1SessionViewModel in the view model map under the same class key as the entry above.
     */
    @Binds
    @IntoMap
    @LazyClassKey(F1SessionViewModel.class)
    public abstract ViewModel binds(F1SessionViewModel vm);
  }
}
