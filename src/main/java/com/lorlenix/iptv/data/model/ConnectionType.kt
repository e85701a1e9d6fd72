/*
 * The three source kinds a ConnectionInfo can hold in its type field.
 */
package com.lorlenix.iptv.data.model

enum class ConnectionType {
    XTREAM_CODES,
    M3U_URL,
    M3U_FILE
}
