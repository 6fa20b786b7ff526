/*
 * Deletes every stored moment-face record by running the DAO's clearAll on the IO dispatcher, and
 * blocks the calling thread until the deletion finishes.
 */
package com.seltanex.soltefen.database.helper

import android.content.Context
import com.seltanex.soltefen.database.getDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

object DatabaseHelper{

    @JvmStatic
    fun clearDatabase(context: Context) {
        runBlocking {
            async(Dispatchers.IO) {
                val db = getDatabase(context)
                db.momentFaceDao().clearAll()
            }
        }
    }
}
