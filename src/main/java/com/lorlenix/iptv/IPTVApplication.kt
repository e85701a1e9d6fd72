package com.lorlenix.iptv

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

/**
 * Hilt builds the app-wide dependency component from this class, so Android entry points can
 * receive injected objects.
 */
@HiltAndroidApp
class IPTVApplication : Application()
