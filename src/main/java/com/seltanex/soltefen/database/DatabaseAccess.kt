package com.seltanex.soltefen.database

import android.content.Context

/**
 * The app's Room database (see Context.getDatabase), for callers that pass the context as an
 * argument. Like the extension, each call builds a new AppDatabase over "soltefen_db".
 */
fun getDatabase(context: Context): AppDatabase = context.getDatabase()
