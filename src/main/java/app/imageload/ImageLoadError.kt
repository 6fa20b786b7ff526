/*
 * Turns a Glide load failure into a numeric error code and message, chosen by the type of the
 * first root cause and, for some runtime errors, by its message text. The constructor does all the
 * work inside a labelled do-while(false). Each break@loop jumps past the catch-all at the end, so
 * every path assigns exactly one code. Code and message are read-only from outside, while
 * viewClassName is left for the caller to fill in before the error is reported.
 */
package app.imageload

import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.engine.GlideException
import java.io.FileNotFoundException
import java.net.SocketException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException

/**
 * model is only stored for reporting. glideException may be null, in which case no branch matches
 * and the code falls to 4999 with a null message.
 */
class ImageLoadError(val model: String?, glideException: GlideException?) {
    /**
     * Not set here. The request listener fills it with the host context's simple class name before
     * drawing the error bitmap.
     */
    var viewClassName: String? = null
    var errorCode = 0
        private set
    var errorMessage: String? = null
        private set
    /**
     * Set only when the first root cause matched no branch, or was a RuntimeException whose
     * message held neither marker, because every matched branch breaks out first.
     */
    private var causeSummary: String? = null

    init {
        loop@ do {
            if (glideException != null) {
                val rootCauses = glideException.rootCauses
                if (rootCauses.isNotEmpty()) {
                    val sb = StringBuffer()
                    // Only the first root cause decides the error code
                    val iterator = rootCauses.iterator()
                    if (iterator.hasNext()) {
                        val th = iterator.next()
                        sb.append("${th.message}=${th.cause}=${th.stackTrace}")
                        // Order matters here: NullPointerException and
                        // UnsupportedOperationException are RuntimeExceptions too, so they are
                        // tested before the general RuntimeException branch.
                        when {
                            th is UnsupportedOperationException -> {
                                this.errorCode = 4996
                                this.errorMessage = glideException.message
                                break@loop
                            }
                            th is HttpException -> {
                                // For example, status 404 gives 4904 and status 500 gives 4900.
                                when {
                                    th.statusCode == 403 -> {
                                        this.errorCode = 4903
                                        this.errorMessage = glideException.message
                                    }
                                    th.statusCode == 404 -> {
                                        this.errorCode = 4904
                                        this.errorMessage = glideException.message
                                    }
                                    else -> {
                                        this.errorCode = 4900
                                        this.errorMessage = glideException.message
                                    }
                                }
                                break@loop
                            }
                            th is SocketException -> {
                                this.errorCode = 4993
                                this.errorMessage = glideException.message
                                break@loop
                            }
                            th is SSLHandshakeException -> {
                                this.errorCode = 4994
                                this.errorMessage = glideException.message
                                break@loop
                            }
                            th is UnknownHostException -> {
                                this.errorCode = 4992
                                this.errorMessage = glideException.message
                                break@loop
                            }
                            th is FileNotFoundException -> {
                                this.errorCode = 4000
                                this.errorMessage = glideException.message
                                break@loop
                            }
                            th is NullPointerException -> {
                                this.errorCode = 4995
                                this.errorMessage = glideException.message
                                break@loop
                            }
                            // If the message holds neither marker, or is null, no break runs.
                            // Control leaves the when and still reaches the null-model check and
                            // then the 4999 default.
                            th is RuntimeException -> {
                                val message = th.message
                                if (message == null || !message.contains(
                                        "MediaMetadataRetriever failed to retrieve",
                                        ignoreCase = true
                                    )
                                ) {
                                    val message2 = th.message
                                    if (message2 != null && message2.contains(
                                            "setDataSource failed:",
                                            ignoreCase = true
                                        )
                                    ) {
                                        this.errorCode = 4998
                                        this.errorMessage = glideException.message
                                        break@loop
                                    }
                                } else {
                                    this.errorCode = 4997
                                    this.errorMessage = glideException.message
                                    break@loop
                                }
                            }
                        }
                    }
                    this.causeSummary = sb.toString()
                }
                // Checked even when the root-cause list is empty, but only reached when no
                // root-cause branch broke out earlier.
                if (glideException.message == "Received null model") {
                    this.errorCode = 4991
                    this.errorMessage = glideException.message
                    break@loop
                }
            }
            // Catch-all for a null glideException or an unmatched cause. In the null case the safe
            // call leaves the message null.
            this.errorCode = 4999
            this.errorMessage = glideException?.message
        } while (false)
    }

    /**
     * Only the code is shown, for example "Err: 4904", because this text is drawn onto the
     * placeholder bitmap.
     */
    fun toDisplayString(): String {
        return "Err: $errorCode"
    }
}
