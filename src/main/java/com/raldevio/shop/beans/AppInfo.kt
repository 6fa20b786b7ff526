/*
 * Holds an app version, which may be null, and an os string that defaults to "android".
 */
package com.raldevio.shop.beans

class AppInfo(
    val version: String?,
    val os: String = "android"
)
