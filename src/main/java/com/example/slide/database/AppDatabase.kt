/*
 * Declares the Room database that holds the draft table at schema version 1 and exposes its DAO,
 * with a volatile companion slot for one shared instance.
 */
package com.example.slide.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.example.slide.database.entities.Draft
import app.draft.dao.DraftDao

@Database(entities = [Draft::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {


    abstract fun draftDao(): DraftDao

    companion object Holder {
        @Volatile
        @JvmField
        var instance: AppDatabase? = null

    }
}
