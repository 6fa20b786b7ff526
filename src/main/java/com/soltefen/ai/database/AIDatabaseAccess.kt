package com.soltefen.ai.database

import android.content.Context

/**
 * The app's single face database, as [aiDatabase] gives it (built from the application context).
 */
fun getAiDatabase(context: Context): AIDatabase = context.aiDatabase
