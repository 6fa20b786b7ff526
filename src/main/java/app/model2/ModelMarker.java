/*
 * Public class with no fields, methods or explicit constructor.
 */
package app.model2;

public class ModelMarker {
}
