/*
 * Holds one process-wide OkHttpClient that runs a logging interceptor and then the channel
 * interceptor, with every timeout set to five seconds. The logging level is chosen once, when the
 * object is first initialised.
 */
package app.config

import android.os.Environment
import android.util.Log
import app.util.AppLog
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object HttpClientHolder {
    // Body logging is enabled only when the marker file exists in DCIM
    val loggingInterceptor: HttpLoggingInterceptor =
        HttpLoggingInterceptor { message ->
            AppLog.d("NetRequest", message)
        }.apply {
            val publicDirectory = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM)
            val child = File(publicDirectory, "xx0044.23")
            Log.i("DebugMarker", child.absolutePath)
            // This file check runs only at initialisation, so creating or deleting the marker
            // later has no effect until the process restarts.
            level = if (child.exists()) {
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.NONE
            }
        }

    /**
     * Application interceptors run in the order they are added, so the logger records each request
     * before ChannelInterceptor adds its header.
     */
    val client: OkHttpClient =
        OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .addInterceptor(ChannelInterceptor())
                .callTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build()
}
