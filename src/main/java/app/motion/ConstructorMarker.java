/*
 * Declares an empty abstract class with no fields or methods.
 */
package app.motion;

public abstract class ConstructorMarker { }
