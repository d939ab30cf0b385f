package com.nornerex.sports.ui.season;

/**
 * Must equal SeasonLeadersViewModel's fully qualified name, or the keyed lookup misses.
 */
public final class SeasonLeadersViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SeasonLeadersViewModel keepFieldType;

  /**
   * The lazy map key associated with {@link SeasonLeadersViewModel}
   */
  public static String lazyClassKeyName = "com.nornerex.sports.ui.season.SeasonLeadersViewModel";
}
