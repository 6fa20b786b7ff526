/*
 * Defines an empty abstract class; there is nothing to call.
 */
package com.seltanex.soltefen.helper;

public abstract class ReservedHelper {
}
