/*
 * Maps event ids in both directions. store keeps each pair in a static in-memory map keyed by its
 * second argument and also persists it through EventUuidMapping on a background executor. lookup
 * reads that map first and otherwise asks EventUuidMapping for the local id. resolve picks the
 * direction by whether the input contains a hyphen.
 */
package app.cache;

import android.text.TextUtils;

import com.seltanex.soltefen.helper.StringFormatUtils;

import java.util.HashMap;

import app.db2.EventUuidMapping;

import executor.BackgroundExecutor;

public class StringCache {

    /**
     * Shared by every instance and null until the first store, so lookup checks it for null before
     * reading.
     */
    public static HashMap cache;

    public abstract static class Holder {
        public static final StringCache instance = new StringCache();

        public static StringCache getInstance() {
            return instance;
        }
    }

    public static StringCache getInstance() {
        return Holder.getInstance();
    }

    public void store(String local, String remote) {
        if (cache == null) {
            cache = new HashMap();
        }
        cache.put(remote, local);

        // Persistence runs asynchronously, so a lookup right after store is answered from the map
        // rather than from EventUuidMapping.
        PutTask task = new PutTask(remote, local);
        BackgroundExecutor.getInstance().execute(task);
    }

    public String lookup(String input){
        if( cache != null && cache.containsKey( input )){
            return (String) cache.get( input );
        }else {
            return EventUuidMapping.getInstance().findLocalEventId(input);
        }
    }


    /**
     * Empty or null input gives null. An input containing a hyphen goes to fetchRemote, and any
     * other input goes through lookup.
     */
    public String resolve(String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        if (StringFormatUtils.containsHyphen(input)) {
            return this.fetchRemote(input);
        }

        return this.lookup(input);
    }

    public String fetchRemote(String input) {
        return EventUuidMapping.getInstance().findRemoteEventId(input);
    }

    public static class PutTask implements Runnable {
        public String key;
        public String value;

        public PutTask(String key, String value) {
            this.key = key;
            this.value = value;
        }


        @Override
        public void run() {
            EventUuidMapping.getInstance().saveMapping(key, value);
        }
    }

}
