package com.nornerex.sports.ui.standings;

/**
 * Holds the lazy class key name used for the StandingsViewModel binding.
 */
public final class StandingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static StandingsViewModel keepFieldType;

  /**
   * Must equal StandingsViewModel's fully qualified name, because this string serves as the map
   * key.
   */
  public static String lazyClassKeyName = "com.nornerex.sports.ui.standings.StandingsViewModel";
}
