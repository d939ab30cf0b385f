/*
 * Defines the five box-score tabs, each with its display label.
 */
package com.nornerex.sports.ui.boxscore

internal enum class BoxTab(val label: String) { STATS("Stats"), TEAM("Team"), SHOTS("Shots"), FLOW("Flow"), PLAYS("Plays") }
