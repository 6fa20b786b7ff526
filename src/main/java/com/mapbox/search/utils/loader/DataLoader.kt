/*
 * Contract for loading and saving typed data by directory and file name.
 */
package com.mapbox.search.utils.loader

import java.io.IOException

interface DataLoader<T> {
    @Throws(IOException::class)
    fun load(relativeDir: String, fileName: String): T

    fun save(relativeDir: String, fileName: String, data: T)
}
