/*
 * Holds an optional list of PMAlbumTemplate values under work_templates.
 */
package com.raldevio.shop.beans

class PMAlbumTemplates {
    var work_templates: List<PMAlbumTemplate>? = null
}
