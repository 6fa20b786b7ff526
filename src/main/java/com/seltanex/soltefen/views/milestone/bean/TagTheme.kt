/*
 * Pairs a theme's image URL with the URL the theme opens.
 */
package com.seltanex.soltefen.views.milestone.bean

data class TagTheme(val theme_image_url: String, val theme_open_url: String)
