/*
 * Offers one suspending call that runs a raw SQL query and returns a nullable Int.
 */
package app.history

import androidx.sqlite.db.SupportSQLiteQuery

/**
 * Known devices in table_device; implemented by DeviceDaoImpl.
 */
interface DeviceDao {
    suspend fun execute(__query: SupportSQLiteQuery): Int?
}
