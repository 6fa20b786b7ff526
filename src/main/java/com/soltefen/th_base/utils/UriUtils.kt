@file:JvmName("UriUtils")

package com.soltefen.th_base.utils

/**
 * Checks of the media helpers on a path or URI string: a `content://` URI goes through the
 * ContentResolver, a `file://` URI is turned into its path, anything else is taken as a plain path
 * or a remote URL. Null gives false.
 */
fun isContentUri(path: String?): Boolean = path != null && path.startsWith("content://")

/** True for a `file://` URI. */
fun isFileUri(path: String?): Boolean = path != null && path.startsWith("file://")

/** Receiver form of [isContentUri]. */
@JvmName("stringIsContentUri")
fun String?.isContentUri(): Boolean = isContentUri(this)

/** Receiver form of [isFileUri]. */
@JvmName("stringIsFileUri")
fun String?.isFileUri(): Boolean = isFileUri(this)

/** Property form of [isContentUri], for callers that read it without parentheses. */
val String?.isContentUri: Boolean
    @JvmName("stringIsContentUriProperty")
    get() = isContentUri(this)
