package com.nornerex.sports.data.model

/** One cumulative-score sample on the timeline. [second] is seconds elapsed on the game axis;
 *  [away]/[home] are the running score at that point. */
data class ScoreFlowPoint(val second: Int, val away: Int, val home: Int)
