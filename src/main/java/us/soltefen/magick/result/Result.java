package us.soltefen.magick.result;

/**
 * Outcome of one native image compression ({@code Magick.compressImage}): the source file, the
 * file written (only meaningful on {@link Status#SUCCESS}), the status, and the native error
 * message when it failed.
 */
public class Result {

    /** How a compression ended. */
    public enum Status {
        SUCCESS,
        FAILURE
    }

    private final String src;
    private final String dst;
    private final Status status;
    private final String message;

    public Result(String src, String dst, Status status, String message) {
        this.src = src;
        this.dst = dst;
        this.status = status;
        this.message = message;
    }

    public String getSrc() {
        return src;
    }

    /** Path of the compressed file. */
    public String getDst() {
        return dst;
    }

    public Status getStatus() {
        return status;
    }

    /** Native error text; null on success. */
    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return status == Status.SUCCESS;
    }

    @Override
    public String toString() {
        return "Result{src=" + src + ", dst=" + dst + ", status=" + status + ", message=" + message + "}";
    }
}
