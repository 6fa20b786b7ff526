/*
 * Pairs a numeric media id with a string key; both fields are public and can be changed.
 */
package app.key;

public class KeyedId {
    public long mediaId;
    public String mediaKey;

    public KeyedId(long mediaId, String mediaKey) {
        this.mediaId = mediaId;
        this.mediaKey = mediaKey;
    }
}
