/*
 * Contract for starting and stopping a recording, with the results reported through a callback.
 */
package velvenor.freedom.media.recorder;

public interface RecordService {

    interface Callback {
        void recordCompleted(String path, boolean success, long duration);
    }

    void setCallback(Callback cb);

    boolean startRecord();

    void stopRecord();

    void setRecordingDuration(long duration);
}
