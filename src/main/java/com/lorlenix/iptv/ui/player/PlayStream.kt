/*
 * Launches PlayerActivity from a Context, passing the stream URL and title as extras under
 * PlayerActivity's EXTRA_URL and EXTRA_TITLE keys.
 */
package com.lorlenix.iptv.ui.player

import android.content.Context
import android.content.Intent

/** Opens PlayerActivity on one stream. */
fun Context.playStream(url: String, title: String) {
    startActivity(
        Intent(this, PlayerActivity::class.java)
            .putExtra(PlayerActivity.EXTRA_URL, url)
            .putExtra(PlayerActivity.EXTRA_TITLE, title)
    )
}
