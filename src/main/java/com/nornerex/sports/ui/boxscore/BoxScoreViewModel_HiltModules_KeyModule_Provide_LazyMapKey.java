/*
 * Holds the fully qualified class-name string that keys BoxScoreViewModel's key-set entry in the
 * lazy map.
 */
package com.nornerex.sports.ui.boxscore;

public final class BoxScoreViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.nornerex.sports.ui.boxscore.BoxScoreViewModel";

  static BoxScoreViewModel keepFieldType;
}
