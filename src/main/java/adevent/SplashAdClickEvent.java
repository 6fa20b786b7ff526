package adevent;

/**
 * Posted when the user tapped the splash ad; carries the ad's link path.
 */
public class SplashAdClickEvent {

    public final String path;

    public SplashAdClickEvent(String path) {
        this.path = path;
    }
}
