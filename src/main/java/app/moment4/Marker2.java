/*
 * Declares an empty class with no fields or methods.
 */
package app.moment4;

public class Marker2 {
}
