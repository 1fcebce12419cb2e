/*
 * Builds the one shared OkHttpClient, which logs full traffic and has fixed connect, read and
 * write timeouts.
 */
package com.renrotia.android.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient {
        val logging = HttpLoggingInterceptor().apply {
            // BODY logs headers and full request and response bodies, so redaction is the only
            // thing masking the key.
            level = HttpLoggingInterceptor.Level.BODY
            // Keep the API key out of the logs
            redactHeader("x-api-key")
        }
        // Reads get 60 seconds because a response may take longer than sending the request.
        return OkHttpClient.Builder()
            .addInterceptor(logging)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }
}
