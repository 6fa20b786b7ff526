package com.seltanex.soltefen.repository.server.model

/**
 * Holds one WebLinks value, with the snake_case key web_links named on the field.
 */
@bs.j
data class PrintbooksWebLinks(
    @bs.i("web_links")
    val webLinks: WebLinks
)
