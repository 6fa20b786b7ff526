package velvenor.freedom.os.executor;

import android.os.Handler;
import android.os.Looper;

/**
 * A small AsyncTask: doInBackground runs on the NormalEngine pool and its result is handed to
 * onPostExecute on the main thread. Each execute call starts one more run.
 */
public abstract class AsyncTaskCust<Params, Result> {

    /**
     * Scheduling class of a run; every run currently goes to the shared NormalEngine pool.
     */
    public enum AsyncTaskPiority {
        Normal
    }

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    protected abstract Result doInBackground(Params... params);

    /**
     * Runs on the main thread with the value doInBackground returned.
     */
    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final void execute(AsyncTaskPiority priority, final Params... params) {
        NormalEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
    }
}
