/*
 * Callback for byte progress and for a failure with its path.
 */
package velvenor.freedom.os.io;

public interface OnProgressChangedListener {
    void onChange(long current, long total);

    void onError(Exception e, String failPath);
}
