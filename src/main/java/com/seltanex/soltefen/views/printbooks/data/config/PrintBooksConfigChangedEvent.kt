/*
 * Carries a baby id together with that baby's changed print books config.
 */
package com.seltanex.soltefen.views.printbooks.data.config

import com.seltanex.soltefen.repository.server.model.PrintBooksConfig

data class PrintBooksConfigChangedEvent(
    val babyId: Long,
    val config: PrintBooksConfig
)
