/*
 * Plain record pairing a name and a path with a long timestamp.
 */
package app.model3;

public class NamedTimestamp {
    public String name;
    public String path;
    public long timestamp;

    public NamedTimestamp(String str, String str2, long j) {
        this.name = str;
        this.path = str2;
        this.timestamp = j;
    }
}
