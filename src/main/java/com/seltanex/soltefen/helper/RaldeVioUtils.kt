/*
 * Builds a key by adding a prefix to the string; for example, "abc" becomes "pix_matrix_js:abc".
 */
package com.seltanex.soltefen.helper

fun String.toRaldeVioJsKey(): String = "pix_matrix_js:$this"
