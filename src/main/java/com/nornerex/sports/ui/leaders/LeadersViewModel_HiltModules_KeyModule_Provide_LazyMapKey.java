package com.nornerex.sports.ui.leaders;

/**
 * Must equal LeadersViewModel's fully qualified name, or the keyed lookup misses.
 */
public final class LeadersViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static LeadersViewModel keepFieldType;

  /**
   * The lazy map key associated with {@link LeadersViewModel}
   */
  public static String lazyClassKeyName = "com.nornerex.sports.ui.leaders.LeadersViewModel";
}
