/*
 * Holds one scanned photo's file path and whether a face was found in it.
 */
package com.belvitro.ui

class AIScanResultPath(var path:String,var hadFace:Boolean) {
}
