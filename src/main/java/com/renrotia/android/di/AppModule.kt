/*
 * Hilt singleton-scope providers for the app's JSON, database and preferences objects. Moshi
 * registers the Date and UUID adapters ahead of the reflective Kotlin factory. Room and DataStore
 * each get one instance for the app. DAOs are taken from that shared database, and
 * UserPreferencesManager is built over the provided DataStore.
 */
package com.renrotia.android.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.room.Room
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.renrotia.android.data.datastore.UserPreferencesManager
import com.renrotia.android.data.datastore.getDataStore
import com.renrotia.android.data.db.RenroTiaDatabase
import com.renrotia.android.data.db.dao.BookmarkDao
import com.renrotia.android.data.db.dao.RichNoteDao
import com.renrotia.android.data.db.dao.SermonNoteDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * addLast keeps the reflective Kotlin factory behind the Date and UUID adapters, so those
     * adapters are consulted first.
     */
    @Provides
    @Singleton
    fun provideMoshi(): Moshi = Moshi.Builder()
        .add(DateAdapter)
        .add(UuidAdapter)
        .addLast(KotlinJsonAdapterFactory())
        .build()

    @Provides
    @Singleton
    fun provideDatabase(
        @ApplicationContext context: Context
    ): RenroTiaDatabase = Room.databaseBuilder(
        context,
        RenroTiaDatabase::class.java,
        "renrotia.db"
    ).build()

    /**
     * The DAO providers are unscoped, but each call reads from the one singleton database.
     */
    @Provides
    fun provideBookmarkDao(db: RenroTiaDatabase): BookmarkDao = db.bookmarkDao()

    @Provides
    fun provideSermonNoteDao(db: RenroTiaDatabase): SermonNoteDao = db.sermonNoteDao()

    @Provides
    fun provideRichNoteDao(db: RenroTiaDatabase): RichNoteDao = db.richNoteDao()

    @Provides
    @Singleton
    fun provideDataStore(
        @ApplicationContext context: Context
    ): DataStore<Preferences> = context.getDataStore()

    @Provides
    @Singleton
    fun provideUserPreferencesManager(
        dataStore: DataStore<Preferences>
    ): UserPreferencesManager = UserPreferencesManager(dataStore)
}
