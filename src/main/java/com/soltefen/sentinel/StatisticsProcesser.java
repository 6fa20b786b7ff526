package com.soltefen.sentinel;

/**
 * The statistics calls of the app's older screens under their old name; each one is
 * {@link StatisticsProcessor}'s: the user and VIP the statistics are tagged with, the launch and
 * HTTP error reports, the app activation request, the first-install check, the "sign up from"
 * source and sending what is kept to the server.
 */
public final class StatisticsProcesser {

    private static final StatisticsProcesser INSTANCE = new StatisticsProcesser();

    private StatisticsProcesser() {
    }

    public static StatisticsProcesser getInstance() {
        return INSTANCE;
    }

    private static StatisticsProcessor processor() {
        return StatisticsProcessor.getInstance();
    }

    public void setUserId(long userId) {
        processor().setUserId(userId);
    }

    public void setIsVIPAccount(boolean isVIP) {
        processor().setIsVIPAccount(isVIP);
    }

    public void postLaunchStatistics(boolean isBackgroundLaunch, String typeName, String launchInfo) {
        processor().postLaunchStatistics(isBackgroundLaunch, typeName, launchInfo);
    }

    /** An HTTP failure: the status, the server's error code (a number, else 0), kind and url. */
    public void postHttpStatistics(String errorMsg, String errorCode, String errorDomain, String url) {
        int code = 0;
        try {
            code = errorCode == null ? 0 : Integer.parseInt(errorCode.trim());
        } catch (NumberFormatException ignored) {
            // not a number: sent as 0
        }
        processor().postHttpStatistics(errorMsg, code, errorDomain, url);
    }

    public void postHttpStatistics(String errorMsg, int errorCode, String errorDomain, String url) {
        processor().postHttpStatistics(errorMsg, errorCode, errorDomain, url);
    }

    public void requestAppActive() {
        processor().requestAppActive();
    }

    public boolean isFirstInstall() {
        return processor().isFirstInstall();
    }

    public String getSignUpFrom() {
        return processor().getSignUpFrom();
    }

    public void setSignUpFromUsed() {
        processor().setSignUpFromUsed();
    }

    public void flushDataToServer(boolean waitRecover) {
        processor().flushDataToServer(waitRecover);
    }
}
