package moment;

/**
 * Posted after an operation on daily-shoot photos; {@link #value} says which one (e.g. 1 saved,
 * 2 uploaded, 3 edited, 4 reminder changed, 5 deleted), and the daily-shoot screens react to it.
 */
public class IdHolder {

    public final int value;

    public IdHolder(int value) {
        this.value = value;
    }
}
