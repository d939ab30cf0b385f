/*
 * Keeps user choices in one Preferences DataStore: favourite team ids, exposed as a flow, and the
 * league and stat type last picked, which are read once and written back. When nothing valid is
 * stored, reads fall back to NBA and PLAYOFFS. Each write goes through edit, which applies its
 * read-modify-write as one transaction.
 */
package com.nornerex.sports.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.StatType
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** One preferences file for the app: favourite teams and the Season tab's league and stat type. */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "user_preferences")

@Singleton
class UserPreferences @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private companion object {
        /**
         * Only removed by saveLeague; the league is read back by name.
         */
        val KEY_LEAGUE_ORDINAL = intPreferencesKey("season_leaders_league")
        val KEY_LEAGUE_NAME = stringPreferencesKey("season_leaders_league_name")
        val KEY_STAT_TYPE = stringPreferencesKey("season_leaders_stat_type")
        val KEY_FAVORITE_TEAMS = stringSetPreferencesKey("favorite_teams")
    }

    // Emits an empty set until a favourite is saved, and emits again on every change to the file.
    val favoriteTeams: Flow<Set<String>> = context.dataStore.data.map { prefs ->
        prefs[KEY_FAVORITE_TEAMS] ?: emptySet()
    }

    suspend fun toggleFavoriteTeam(teamId: String) {
        context.dataStore.edit { prefs ->
            val current = prefs[KEY_FAVORITE_TEAMS] ?: emptySet()
            // Removes the id if present, otherwise adds it, so {"a"} toggled with "a" becomes {}
            // and with "b" becomes {"a","b"}.
            prefs[KEY_FAVORITE_TEAMS] = if (current.contains(teamId)) {
                current - teamId
            } else {
                current + teamId
            }
        }
    }

    suspend fun getSavedLeague(): League {
        val prefs = context.dataStore.data.first()
        val league = League.fromNameOrNull(prefs[KEY_LEAGUE_NAME])
        // A missing or unknown name, or a league without hasLeadersFeed, falls back to NBA.
        return league?.takeIf { it.hasLeadersFeed } ?: League.NBA
    }

    suspend fun saveLeague(league: League) {
        context.dataStore.edit { prefs ->
            prefs[KEY_LEAGUE_NAME] = league.name
            // Clears the ordinal key so the league is stored only under its name.
            prefs.remove(KEY_LEAGUE_ORDINAL)
        }
    }

    suspend fun getSavedStatType(): StatType {
        val name = context.dataStore.data.map { it[KEY_STAT_TYPE] }.first()
        // valueOf throws on an unknown name; runCatching turns that into null so the PLAYOFFS
        // default applies.
        return name?.let { runCatching { StatType.valueOf(it) }.getOrNull() }
            ?: StatType.PLAYOFFS
    }

    suspend fun saveStatType(statType: StatType) {
        context.dataStore.edit { prefs ->
            prefs[KEY_STAT_TYPE] = statType.name
        }
    }

}
