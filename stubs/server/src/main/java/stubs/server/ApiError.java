/*
 * Stand-in for the app's backend for local runs and tests (not the real server).
 * An error answered in the app's ServerError shape: {"code":..,"error":"..","type":".."}.
 */
package stubs.server;

public class ApiError extends RuntimeException {
    /** Codes used by this stand-in. 1001 is the one the app treats as "token no longer valid". */
    public static final int INVALID_TOKEN = 1001;
    public static final int BAD_LOGIN = 1010;
    public static final int LOGIN_TAKEN = 1011;
    public static final int INVALID_PARAMS = 1012;
    /** A child's account handed over to a phone that is another account's login (the app offers to invite it instead). */
    public static final int PHONE_TAKEN = 1042;
    public static final int FORBIDDEN = 1403;
    public static final int NOT_FOUND = 1404;

    public final int status;
    public final int code;
    public final String type;

    public ApiError(int status, int code, String type, String message) {
        super(message);
        this.status = status;
        this.code = code;
        this.type = type;
    }

    public static ApiError unauthorized() {
        return new ApiError(401, INVALID_TOKEN, "unauthorized", "Please sign in again.");
    }

    public static ApiError badRequest(String message) {
        return new ApiError(400, INVALID_PARAMS, "invalid_params", message);
    }

    public static ApiError forbidden(String message) {
        return new ApiError(403, FORBIDDEN, "forbidden", message);
    }

    public static ApiError notFound(String message) {
        return new ApiError(404, NOT_FOUND, "not_found", message);
    }
}
