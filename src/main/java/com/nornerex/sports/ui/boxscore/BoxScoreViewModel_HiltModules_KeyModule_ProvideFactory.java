/*
 * Exposes KeyModule's constant true as a Dagger Factory. create() returns one shared instance kept
 * in a nested holder class, which the JVM initializes on first access.
 */
package com.nornerex.sports.ui.boxscore;

import dagger.internal.Factory;

public final class BoxScoreViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive true from provide() is boxed to satisfy Factory<Boolean>.
    return provide();
  }

  public static BoxScoreViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BoxScoreViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final BoxScoreViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BoxScoreViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
