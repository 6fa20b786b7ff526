package app.auth.guide;

/**
 * Four hooks reported by whoever runs the step; the interface itself imposes no call order.
 */
public interface GuideCallback {
    void onStart();

    void onSuccess();

    void onFailure();

    void onFinish();
}
