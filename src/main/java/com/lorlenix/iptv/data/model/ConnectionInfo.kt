/*
 * Login details for one source; every string defaults to empty and type to XTREAM_CODES.
 */
package com.lorlenix.iptv.data.model

data class ConnectionInfo(
    val name: String = "",
    val serverUrl: String = "",
    val username: String = "",
    val password: String = "",
    val playlistUrl: String = "",
    val type: ConnectionType = ConnectionType.XTREAM_CODES
)
