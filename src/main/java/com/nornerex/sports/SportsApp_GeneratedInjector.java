/*
 * Declares the hook through which the singleton component injects SportsApp's members.
 */
package com.nornerex.sports;

public interface SportsApp_GeneratedInjector {
  void injectSportsApp(SportsApp sportsApp);
}
