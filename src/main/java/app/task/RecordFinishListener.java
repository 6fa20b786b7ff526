package app.task;

/**
 * Told when a recording reached its time limit (the record progress view filled up).
 */
public interface RecordFinishListener {
    void onRecordFinish();
}
