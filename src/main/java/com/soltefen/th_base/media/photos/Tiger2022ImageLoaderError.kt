/*
 * Turns a Glide load failure into a numeric error code from the first root cause's type, HTTP
 * status or message prefix, then falls back to a null-model check and finally UNKNOWN_ERR. The
 * request listener builds one per failure, passes it to the caller's listener and may set from
 * before choosing an error image.
 */
package com.soltefen.th_base.media.photos

import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.engine.GlideException
import java.io.FileNotFoundException
import java.net.SocketException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException

class Tiger2022ImageLoaderError {

  companion object {
    const val FILE_NOT_FOUND: Int = 4000
    const val HTTP_ERROR_OTHER: Int = 4900
    const val HTTP_ERROR_403: Int = 4903
    const val HTTP_ERROR_404: Int = 4904
    const val UNKNOWN_HOST: Int = 4992
    const val NETWORK_ERROR: Int = 4993
    const val SSL_ERROR: Int = 4994
    const val SAMSUNG_UPGRADE: Int = 4995
    const val MI_NO_PERMISSION: Int = 4996
    const val MEDIA_META_RETRIEVER_ERR: Int = 4997
    const val DATA_SOURCE_FAILED: Int = 4998
    const val UNKNOWN_ERR: Int = 4999
    const val NULL_PATH: Int = 4991
  }

  val path: String?

  val code: Int

  val message: String?

  var details: String? = null

  var from: String? = null

  /**
   * code and message are vals, so every exit assigns both, and a new branch must too or the class
   * won't compile. A null e gives UNKNOWN_ERR with a null message.
   */
  constructor(path: String?, e: GlideException?) {
    this.path = path
    if (e != null) {
      //GlideException 可能会获取不到message，getRootCauses会返回所有Throwable
      val throwables = e.rootCauses
      if (throwables.isNotEmpty()) {
        // Only the first root cause is written, since the loop breaks at once; the text is kept in
        // details only if that cause matches no branch below.
        val buffer = StringBuffer()
        for (throwable in throwables) {
          buffer.append(throwable.message + "=" + throwable.cause + "=" + throwable.stackTrace.contentToString())
          break
        }
        var firstThrowable: Throwable? = null
        for (throwable in throwables) {
          firstThrowable = throwable
          break
        }
        // Order matters: UnsupportedOperationException and NullPointerException are
        // RuntimeExceptions, so they are tested before the generic RuntimeException branch. A
        // first cause of HttpException with status 500 ends as HTTP_ERROR_OTHER, 4900.
        if (firstThrowable is UnsupportedOperationException) {
          code = MI_NO_PERMISSION
          message = e.message
          return
        } else if (firstThrowable is HttpException) {
          if (firstThrowable.statusCode == 403) {
            code = HTTP_ERROR_403
            message = e.message
            return
          } else if (firstThrowable.statusCode == 404) {
            code = HTTP_ERROR_404
            message = e.message
            return
          } else {
            code = HTTP_ERROR_OTHER
            message = e.message
            return
          }
        } else if (firstThrowable is SocketException) {
          code = NETWORK_ERROR
          message = e.message
          return
        } else if (firstThrowable is SSLHandshakeException) {
          code = SSL_ERROR
          message = e.message
          return
        } else if (firstThrowable is UnknownHostException) {
          code = UNKNOWN_HOST
          message = e.message
          return
        } else if (firstThrowable is FileNotFoundException) {
          code = FILE_NOT_FOUND
          message = e.message
          return
        } else if (firstThrowable is NullPointerException) {
          code = SAMSUNG_UPGRADE
          message = e.message
          return
        } else if (firstThrowable is java.lang.RuntimeException) {
          if(firstThrowable.message?.startsWith("MediaMetadataRetriever failed to retrieve", ignoreCase = true) == true) {
            code = MEDIA_META_RETRIEVER_ERR
            message = e.message
            return
          } else if (firstThrowable.message?.startsWith("setDataSource failed:", ignoreCase = true) == true) {
            code = DATA_SOURCE_FAILED
            message = e.message
            return
          }
        }
        details = buffer.toString()
      }
      // Reached only when there are no root causes or the first one matched nothing, so a
      // RuntimeException with another message can still end here.
      if ("Received null model" == e.message) {
        code = NULL_PATH
        message = e.message
        return
      }
    }
    code = UNKNOWN_ERR
    message = null
  }

  /**
   * Short label for the code, e.g. 4904 gives "Err: 4904".
   */
  val errorImgInfo: String
    get() = "Err: $code"

}
