/*
 * Declares the hook through which the activity component injects MainActivity's members.
 */
package com.nornerex.sports;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
