/*
 * Holds the schema version and the migrations handed to the Room builder.
 */
package velralin.map.swl.base_lib.data.local

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object DatabaseMigrations {
    const val DB_VERSION = 1
    /**
     * This migration adds version and status columns with defaults, so rows that already exist get
     * version 1 and status 0.
     */
    private val MIGRATION_8_9: Migration = object : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE SCENE_GALLEY_GROUP_TABLE ADD COLUMN version INTEGER NOT NULL DEFAULT 1")
            database.execSQL("ALTER TABLE SCENE_GALLEY_GROUP_TABLE ADD COLUMN status INTEGER NOT NULL DEFAULT 0")
        }
    }
    val MIGRATIONS = arrayOf(MIGRATION_8_9)
}
