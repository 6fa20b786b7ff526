package app.auth.guide;

/**
 * Four hooks reported by whoever runs the step; the interface itself imposes no call order.
 */
public interface ProgressCallback {
    void onStart();

    void onSuccess();

    void onFailure();

    void onFinish();
}
