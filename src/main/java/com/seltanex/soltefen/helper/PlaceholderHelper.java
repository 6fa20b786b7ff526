/*
 * Declares an abstract class with no members; it has no behavior.
 */
package com.seltanex.soltefen.helper;

public abstract class PlaceholderHelper {
}
