/*
 * Exposes KeyModule.provide() as a Dagger Factory<Boolean>, whose get() boxes the constant true.
 * create() hands out a single instance that a nested holder class creates on first access.
 */
package com.nornerex.sports.ui.profile;

import dagger.internal.Factory;

public final class PlayerProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PlayerProfileViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlayerProfileViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PlayerProfileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlayerProfileViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
