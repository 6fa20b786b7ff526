/*
 * Defines an abstract class with no members and no state.
 */
package com.seltanex.soltefen.helper;

public abstract class StubHelper {
}
