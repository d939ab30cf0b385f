/*
 * Holds the fully qualified class-name string keying F1ScheduleViewModel's key-set entry in the
 * lazy map.
 */
package com.nornerex.sports.ui.f1;

public final class F1ScheduleViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.nornerex.sports.ui.f1.F1ScheduleViewModel";

  static F1ScheduleViewModel keepFieldType;
}
