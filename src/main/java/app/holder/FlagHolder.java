package app.holder;

/**
 * Event with one boolean; the media selection screen takes it as whether it is coming back from
 * the exit (full-screen preview) transition.
 */
public class FlagHolder {

    public boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
