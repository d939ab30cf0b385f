package com.nornerex.sports.ui.profile;

/**
 * Must equal PlayerProfileViewModel's fully qualified name, or the keyed lookup misses.
 */
public final class PlayerProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PlayerProfileViewModel keepFieldType;

  /**
   * The lazy map key associated with {@link PlayerProfileViewModel}
   */
  public static String lazyClassKeyName = "com.nornerex.sports.ui.profile.PlayerProfileViewModel";
}
