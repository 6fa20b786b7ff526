package textmodel;

/**
 * Posted when the comment count of a moment or tag changed: {@link #label} names the moment (or
 * tag) and {@link #level} is the count, or the change of the count for tag screens; {@link #code}
 * is the kind of change (0 for comments).
 */
public class CodedLabel {

    public final int code;
    public final String label;
    public final int level;

    public CodedLabel(int code, String label, int level) {
        this.code = code;
        this.label = label;
        this.level = level;
    }
}
