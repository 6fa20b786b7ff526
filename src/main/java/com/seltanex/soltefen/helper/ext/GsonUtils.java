/*
 * Wraps Gson serialization so that a null object gives null instead of the JSON text "null".
 */
package com.seltanex.soltefen.helper.ext;

import com.google.gson.Gson;

public abstract class GsonUtils {
    //基础对象转Json
    public static final String toJson2(Object obj) {
        if (obj == null) {
            return null;
        }
        Gson gson = new Gson();
        String json = gson.toJson(obj);
        return json;
    }
}
