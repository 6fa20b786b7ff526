/*
 * Wraps the list of pages that make up a print book configuration.
 */
package com.seltanex.soltefen.repository.server.model

import kotlinx.serialization.Serializable

@Serializable
data class PrintBooksConfig(
    val pages: List<Page>
)
