package com.seltanex.soltefen.widgets.state;

/**
 * The pictures and texts a {@link THLoadingHelper.Holder} shows in its loading, empty, error and
 * no-network states; {@link THDefaultAdapter} hands them to the status view each time a state is
 * shown. A resource id of 0 and a null text mean "keep the status view's default".
 */
public class StateResource {
    private int loadingImgId;
    private int emptyImgId;
    private int errorImgId;
    private int noNetworkImgId;

    private int loadingStringResId;
    private int emptyStringResId;
    private int errorStringResId;
    private int noNetWorkStringResId;

    private String loadingString;
    private String emptyString;
    private String errorString;
    private String noNetWorkString;

    public int getLoadingImgId() {
        return loadingImgId;
    }

    public int getEmptyImgId() {
        return emptyImgId;
    }

    public void setEmptyImgId(int emptyImgId) {
        this.emptyImgId = emptyImgId;
    }

    public int getErrorImgId() {
        return errorImgId;
    }

    public int getNoNetworkImgId() {
        return noNetworkImgId;
    }

    public int getLoadingStringResId() {
        return loadingStringResId;
    }

    public int getEmptyStringResId() {
        return emptyStringResId;
    }

    public int getErrorStringResId() {
        return errorStringResId;
    }

    public int getNoNetWorkStringResId() {
        return noNetWorkStringResId;
    }

    public String getLoadingString() {
        return loadingString;
    }

    public String getEmptyString() {
        return emptyString;
    }

    public String getErrorString() {
        return errorString;
    }

    /** The text shown in the error state instead of the default one; null keeps the default. */
    public void setErrorString(String errorString) {
        this.errorString = errorString;
    }

    public String getNoNetWorkString() {
        return noNetWorkString;
    }

    /** Picture and text of the empty state. */
    public void setEmptyResoure(int emptyImgId, int emptyStringResId) {
        this.emptyImgId = emptyImgId;
        this.emptyStringResId = emptyStringResId;
    }
}
