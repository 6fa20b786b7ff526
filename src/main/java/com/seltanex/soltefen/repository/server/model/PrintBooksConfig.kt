package com.seltanex.soltefen.repository.server.model

/**
 * pages has no default value, so every constructor call must supply the list.
 */
@bs.j
data class PrintBooksConfig(
    val pages: List<Page>
)
