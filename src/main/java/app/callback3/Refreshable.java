/*
 * Contract for an object that can be told to refresh itself, taking no arguments.
 */
package app.callback3;

public interface Refreshable {

    public void refresh();

}
