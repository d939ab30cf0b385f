/*
 * Presents KeyModule's constant true as a Dagger Factory. create() hands out one shared instance
 * kept in a nested holder class, which the JVM initializes on first access.
 */
package com.nornerex.sports.ui.f1;

import dagger.internal.Factory;

public final class F1SessionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive true is boxed here to fit Factory<Boolean>.
    return provide();
  }

  public static F1SessionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return F1SessionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final F1SessionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new F1SessionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
