package velvenor.freedom.os;

/**
 * Told on the main thread how a data load ended, with the source, the load type and the
 * parameters it was started with.
 */
public interface DataLoadListener {

    void onLoadSuccess(ActivityDataLoadController.LOAD_FROM from, int loadType, Object... params);

    void onLoadFailed(ActivityDataLoadController.LOAD_FROM from, int loadType, Exception e, Object... params);
}
