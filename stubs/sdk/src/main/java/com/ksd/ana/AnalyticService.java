/*
 * Stand-in for the com.ksd.ana AnalyticService SDK (an unknown vendor's closed ad/analytics SDK,
 * not on Maven Central). Nothing is collected, sent or shown: init and start do nothing.
 */
package com.ksd.ana;

import android.content.Context;

public class AnalyticService {

    private static final AnalyticService INSTANCE = new AnalyticService();

    private AnalyticService() {
    }

    public static AnalyticService getInstance() {
        return INSTANCE;
    }

    public void init(Context context, int channel) {
    }

    public void start() {
    }
}
