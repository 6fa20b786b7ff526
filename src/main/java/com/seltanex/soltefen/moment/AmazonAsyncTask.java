/*
 * Holds one mutable static int, UPLOAD_PERCENT_UINT, initialised to 1000.
 */
package com.seltanex.soltefen.moment;

public class AmazonAsyncTask {

    public static int UPLOAD_PERCENT_UINT = 1000;
}
