/*
 * Gives any Context a property that returns the shared database; every read goes through
 * AIDatabase.get.
 */
package com.soltefen.ai.database

import android.content.Context

val Context.aiDatabase: AIDatabase
    get() = AIDatabase.get(this.applicationContext)
