package velvenor.freedom.tools.LoaderEasy;

/**
 * Holds the key the view expects now, so results for an older key are rejected.
 */
public interface ViewModel {
    /**
     * key that the view currently expects, used to check that loaded data still belongs to it
     * @param key data key of the latest request
     */
    void setValidKeyForView(String key);
    String getValidKeyForView();

    void showDataToView(DataKey dataKey);
    void showDefaultView(DataKey dataKey);
}
