/*
 * Lets any Context reach the shared StatisticsDatabase through getDatabase.
 */
package com.soltefen.sentinel.database

import android.content.Context

fun Context.databaseFor(): StatisticsDatabase =
    StatisticsDatabase.getDatabase(this)
