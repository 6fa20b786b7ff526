/*
 * Pairs a DataKey with a ViewModel: run loads data off the UI thread and posts loadSucceed or
 * loadFailed to the Android main thread, while showOnUIThread fills the view only if it still
 * expects this key. setValidKeyForView stamps that expected key, so a view reused for another key
 * rejects older results.
 */
package velvenor.freedom.tools.LoaderEasy;

import android.text.TextUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class Task implements Runnable {
    public ViewModel viewModel;
    public DataKey dataKey;
    public OnFinishListener mOnFinishListener;

    public Task(DataKey key, ViewModel viewModel) {
        if (key == null || viewModel == null) {
            throw new IllegalArgumentException();
        }
        this.viewModel = viewModel;
        this.dataKey = key;
    }

    /**
     * Both keys must be non-empty and equal ignoring case: data key "img1" against view key "IMG1"
     * passes, while a null or empty key on either side fails.
     */
    public boolean isValidLoader() {
        return (!TextUtils.isEmpty(dataKey.getDataKey()) && !TextUtils.isEmpty(viewModel.getValidKeyForView()) && dataKey.getDataKey().equalsIgnoreCase(viewModel.getValidKeyForView()));
    }

    public void showOnUIThread() {
        if (isValidLoader()) {
            viewModel.showDataToView(dataKey);
        } else {
            onInValidData();
        }
    }

    public void showDefaultOnUIThread() {
        viewModel.showDefaultView(dataKey);
    }

    @Override
    public void run() {
        if (isValidLoader()) {
            boolean backLoadSuccess = dataKey.loadDataInBackground();
            if (backLoadSuccess) {
                if (mOnFinishListener != null) {
                    AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                        @Override
                        public void call() {
                            mOnFinishListener.loadSucceed(Task.this);
                        }
                    });
                }
                // Skips the failure report below.
                return;
            }
        } else {
            // A stale key skips the background load and falls through, so the listener still gets
            // loadFailed.
            onInValidData();
        }
        if (mOnFinishListener != null) {
            AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                @Override
                public void call() {
                    mOnFinishListener.loadFailed(Task.this);
                }
            });
        }
    }

    /**
     * you can show sorry and re load option to user
     */
    void onInValidData() {

    }

    public void setValidKeyForView() {
        viewModel.setValidKeyForView(dataKey.getDataKey());
    }

    public interface OnFinishListener {
        void loadSucceed(Task task);

        void loadFailed(Task task);
    }
}
