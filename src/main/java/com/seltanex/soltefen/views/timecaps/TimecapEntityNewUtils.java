/*
 * Stores per-type capsule counts as a JSON map from key to number string in the user key-value
 * store. The storage key is a fixed prefix plus the current baby id, so each baby keeps its own
 * map.
 */
package com.seltanex.soltefen.views.timecaps;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.HashMap;
import java.util.Map;

public class TimecapEntityNewUtils {
    static public int getLastCount(String key){
        // Returns -1 when no map is stored or the key has no entry. The storage is read and parsed
        // up to three times per call.
        return getCountStorage()!=null&&getCountStorage().get(key)!=null?Integer.valueOf(getCountStorage().get(key)):-1;
    }
    static public void setCurrentCount(String key,int value){
        // Reads the whole map, sets one key and writes the whole map back, starting a new map when
        // none is stored.
        Map<String,String> storage = getCountStorage();
        if(getCountStorage() == null){
            storage = new HashMap<>();
        }
        storage.put(key,String.valueOf(value));
        SoltefenKVProvider.getInstance().putUserKVString("timecap_type_count"+BabyProvider.getInstance().getCurrentBabyId(),new Gson().toJson(storage));
    }

    @SuppressWarnings("unchecked")
    static private Map<String,String> getCountStorage(){
        String str = SoltefenKVProvider.getInstance().getUserKVString("timecap_type_count"+BabyProvider.getInstance().getCurrentBabyId(),"");
        if(!TextUtils.isEmpty(str)){
            // Values were written with String.valueOf, so they come back from the untyped map as
            // strings for getLastCount to parse.
            return new Gson().fromJson(str,HashMap.class);
        }else return null;
    }
}
