package com.nornerex.sports.ui.scores;

/**
 * Must equal ScoresViewModel's fully qualified name, or the keyed lookup misses.
 */
public final class ScoresViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ScoresViewModel keepFieldType;

  /**
   * The lazy map key associated with {@link ScoresViewModel}
   */
  public static String lazyClassKeyName = "com.nornerex.sports.ui.scores.ScoresViewModel";
}
