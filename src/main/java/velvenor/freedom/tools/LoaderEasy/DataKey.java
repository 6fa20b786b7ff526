package velvenor.freedom.tools.LoaderEasy;

/**
 * getDataKey must be non-empty for a task to be valid and is compared ignoring case.
 */
public interface DataKey {
    /**
     * All data relation with viewModel
     */
    String getDataKey();

    /**
     * load data may in background
     */
    boolean loadDataInBackground();

    /**
     * loading and cache some date in top level
     */
    boolean loadDataOnUIThread();
}
