package velvenor.freedom.os;

/**
 * Told on the main thread how a load run by {@link ActivityDataLoadController} ended, with the
 * source, the load type and the parameters it was started with.
 */
public interface LoadDataCallback {

    void onLoadDataSuccess(ActivityDataLoadController.LOAD_FROM from, int loadType, Object... params);

    void onLoadDataFailure(ActivityDataLoadController.LOAD_FROM from, int loadType, Exception e, Object... params);
}
