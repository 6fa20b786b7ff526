package listener;

import upload3.UploadTaskListener;

/**
 * Receives state changes of upload tasks (progress, state, error message); the same callback as
 * {@link UploadTaskListener}, under the name the web screen implements.
 */
public interface UploadTaskStateListener extends UploadTaskListener {
}
