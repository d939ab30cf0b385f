package com.nornerex.sports.ui.standings;

/**
 * Holds the lazy class key name used for the StandingsViewModel key provider.
 */
public final class StandingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static StandingsViewModel keepFieldType;

  /**
   * Must equal StandingsViewModel's fully qualified name so both map entries share one key.
   */
  public static String lazyClassKeyName = "com.nornerex.sports.ui.standings.StandingsViewModel";
}
