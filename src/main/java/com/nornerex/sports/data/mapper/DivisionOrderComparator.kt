package com.nornerex.sports.data.mapper

/** Sorts divisions by their position in [NhlMapper.nhlDivisionOrder]; unknown divisions go last. */
class DivisionOrderComparator : Comparator<Pair<String, *>> {
    override fun compare(a: Pair<String, *>, b: Pair<String, *>): Int {
        // Mapping indexOf's -1 to Int.MAX_VALUE stops unknown divisions from sorting ahead of
        // every listed one.
        val ai = NhlMapper.nhlDivisionOrder.indexOf(a.first).takeIf { it >= 0 } ?: Int.MAX_VALUE
        val bi = NhlMapper.nhlDivisionOrder.indexOf(b.first).takeIf { it >= 0 } ?: Int.MAX_VALUE
        return compareValues(ai, bi)
    }
}
