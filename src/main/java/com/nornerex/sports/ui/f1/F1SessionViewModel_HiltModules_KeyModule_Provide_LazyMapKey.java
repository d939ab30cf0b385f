/*
 * Holds the fully qualified class-name string keying F1SessionViewModel's key-set entry.
 */
package com.nornerex.sports.ui.f1;

public final class F1SessionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.nornerex.sports.ui.f1.F1SessionViewModel";

  static F1SessionViewModel keepFieldType;
}
