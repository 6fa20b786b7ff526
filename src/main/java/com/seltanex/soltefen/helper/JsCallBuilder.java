package com.seltanex.soltefen.helper;

/**
 * Wraps a JavaScript call for the shop web pages: PMWebFragment.loadJS runs only scripts marked
 * with the RaldeVio prefix ("pix_matrix_js:").
 */
public class JsCallBuilder {

    public static String build(String call) {
        return RaldeVioUtilsKt.toRaldeVioJsKey(call);
    }
}
