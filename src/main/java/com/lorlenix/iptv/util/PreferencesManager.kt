/*
 * Persists one server connection and three playback settings in a single private SharedPreferences
 * file. A connection is six string keys that are written and removed together, and only
 * connection_type marks whether one exists. The setting properties read with built-in defaults and
 * write through apply(), which updates memory at once and writes to disk asynchronously.
 */
package com.lorlenix.iptv.util

import android.content.Context
import android.content.SharedPreferences
import com.lorlenix.iptv.data.model.ConnectionInfo
import com.lorlenix.iptv.data.model.ConnectionType
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PreferencesManager @Inject constructor(
    @ApplicationContext context: Context
) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("iptv_prefs", Context.MODE_PRIVATE)

    // ── Connection ────────────────────────────────────────────────

    fun saveConnection(info: ConnectionInfo) {
        prefs.edit()
            .putString("connection_name", info.name)
            .putString("server_url", info.serverUrl)
            .putString("username", info.username)
            .putString("password", info.password)
            .putString("playlist_url", info.playlistUrl)
            .putString("connection_type", info.type.name)
            .apply()
    }

    fun getConnection(): ConnectionInfo? {
        // Without connection_type this returns null even if other keys remain. The remaining
        // fields default to empty strings.
        val type = prefs.getString("connection_type", null) ?: return null
        // ConnectionType.valueOf needs the stored text to equal a constant name exactly, as
        // saveConnection writes it via type.name. Any other text throws IllegalArgumentException.
        return ConnectionInfo(
            name = prefs.getString("connection_name", "") ?: "",
            serverUrl = prefs.getString("server_url", "") ?: "",
            username = prefs.getString("username", "") ?: "",
            password = prefs.getString("password", "") ?: "",
            playlistUrl = prefs.getString("playlist_url", "") ?: "",
            type = ConnectionType.valueOf(type)
        )
    }

    /**
     * Removes exactly the six keys saveConnection writes, so the app settings below survive it.
     */
    fun clearConnection() {
        prefs.edit()
            .remove("connection_name")
            .remove("server_url")
            .remove("username")
            .remove("password")
            .remove("playlist_url")
            .remove("connection_type")
            .apply()
    }

    // ── App Settings ──────────────────────────────────────────────

    var epgEnabled: Boolean
        get() = prefs.getBoolean("epg_enabled", true)
        set(value) = prefs.edit().putBoolean("epg_enabled", value).apply()

    /**
     * Reads 5000 until a value has been set. Any Int is stored as given.
     */
    var bufferSize: Int
        get() = prefs.getInt("player_buffer_size", 5000)
        set(value) = prefs.edit().putInt("player_buffer_size", value).apply()

    var autoPlay: Boolean
        get() = prefs.getBoolean("auto_play", false)
        set(value) = prefs.edit().putBoolean("auto_play", value).apply()
}
