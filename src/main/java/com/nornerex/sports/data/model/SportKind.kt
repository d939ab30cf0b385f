/*
 * Enumerates the sport kinds, with NONE for when no sport applies.
 */
package com.nornerex.sports.data.model

enum class SportKind { BASKETBALL, HOCKEY, BASEBALL, FOOTBALL, SOCCER, RACING, NONE }
