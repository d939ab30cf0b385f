/*
 * Wraps KeyModule.provide() as a Dagger Factory<Boolean>, so get() boxes the constant true.
 * create() returns one shared instance held in a nested holder class, which is initialized the
 * first time create() runs.
 */
package com.nornerex.sports.ui.leaders;

import dagger.internal.Factory;

public final class LeadersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LeadersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LeadersViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final LeadersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LeadersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
