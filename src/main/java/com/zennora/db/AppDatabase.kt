/*
 * Declares the Room database over RoomEntity at schema version 1, exporting no schema file.
 */
package com.zennora.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.data.entity.RoomEntity

@Database(entities = [RoomEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
}
