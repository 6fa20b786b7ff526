/*
 * Class with no members, so it carries nothing beyond its type.
 */
package app.misc;

public class EmptyMarker {
}
