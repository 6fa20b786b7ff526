/*
 * Declares an empty abstract class that has no fields or methods.
 */
package app.dialog;

public abstract class DialogMarker {}
