/*
 * Declares one no-argument callback, onAction, for rich editor listeners.
 */
package richeditor.view;

public interface RichEditorCallback {

    void onAction();
}
