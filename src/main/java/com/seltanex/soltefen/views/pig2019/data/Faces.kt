/*
 * Pairs a moment id with its faces value, both non-null strings.
 */
package com.seltanex.soltefen.views.pig2019.data

data class Faces(
    val moment_id: String,
    val faces: String,
)
