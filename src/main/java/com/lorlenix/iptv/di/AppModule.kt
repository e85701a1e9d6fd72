/*
 * Hilt singleton providers for networking and storage. One OkHttp client with timeouts is shared.
 * It is cloned for XtreamApi, which is built on a placeholder base URL that an interceptor swaps
 * for the saved server URL on each request. Room opens the local database with destructive
 * migration.
 */
package com.lorlenix.iptv.di

import android.content.Context
import androidx.room.Room
import com.lorlenix.iptv.data.api.XtreamApi
import com.lorlenix.iptv.data.db.AppDatabase
import com.lorlenix.iptv.util.PreferencesManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /** Base of every relative XtreamApi call; replaced on each request by the saved server URL. */
    private const val SAVED_SERVER = "http://saved-server.invalid/"

    /**
     * 15 s to connect and 30 s per read, after which the call fails with an I/O exception.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    @Provides
    @Singleton
    fun provideXtreamApi(client: OkHttpClient, prefs: PreferencesManager): XtreamApi {
        // The saved connection is read per request, so a new login is used at once.
        val serverClient = client.newBuilder().addInterceptor { chain ->
            val request = chain.request()
            val url = request.url.toString()
            val server = prefs.getConnection()?.serverUrl?.trimEnd('/')
            // Requests pass unchanged when no server is saved, or when the URL does not start with
            // the placeholder, as with @Url calls.
            if (server.isNullOrEmpty() || !url.startsWith(SAVED_SERVER)) chain.proceed(request)
            else chain.proceed(request.newBuilder().url("$server/${url.removePrefix(SAVED_SERVER)}".toHttpUrl()).build())
        }.build()
        // Scalars is added before Gson because Retrofit uses the first converter that accepts a
        // type: String replies such as the M3U playlist are read as raw text, and everything else
        // goes to Gson.
        return Retrofit.Builder()
            .baseUrl(SAVED_SERVER)
            .client(serverClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(XtreamApi::class.java)
    }

    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "iptv.db")
            .fallbackToDestructiveMigration(true)
            .build()
}
