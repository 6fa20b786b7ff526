package com.soltefen.sentinel.database

import android.content.Context

/**
 * The shared statistics database, as [databaseFor] gives it.
 */
fun getStatisticDatabase(context: Context): StatisticsDatabase = context.databaseFor()
