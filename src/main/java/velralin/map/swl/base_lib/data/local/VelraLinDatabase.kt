package velralin.map.swl.base_lib.data.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * Gives one process-wide Room database instance. It is built lazily on first access.
 */
abstract class VelraLinDatabase : RoomDatabase() {

    companion object {
        private const val DB_NAME = "velralin_database"

        @Volatile
        private var INSTANCE: VelraLinDatabase? = null

        fun getInstance(context: Context): VelraLinDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    VelraLinDatabase::class.java,
                    DB_NAME
                ).addMigrations(*DatabaseMigrations.MIGRATIONS)
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { INSTANCE = it }
            }
    }
}
