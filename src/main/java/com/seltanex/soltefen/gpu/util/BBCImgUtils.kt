/*
 * Reads a text file line by line into one string and returns an empty string for a null or missing
 * file.
 */
package com.seltanex.soltefen.gpu.util

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader

class BBCImgUtils {

    companion object {
        fun getStringFromFile(file: File?): String {
            var builder = StringBuilder()
            if (file != null && file.exists()) {
                var reader: BufferedReader? = null
                try {
                    reader = BufferedReader(InputStreamReader(FileInputStream(file)))
                    var str: String? = reader.readLine()
                    while (str != null) {
                        // readLine drops line terminators, so a file holding a, newline, b yields
                        // ab.
                        builder.append(str)
                        str = reader.readLine()
                    }
                } catch (e: Exception) {
                    // On a read error the lines read so far are returned instead of an exception.
                    e.printStackTrace()
                } finally {
                    try {
                        reader?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            return builder.toString()
        }

    }

}
