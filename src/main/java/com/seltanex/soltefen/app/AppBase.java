/*
 * Marker base type with no members or behaviour of its own.
 */
package com.seltanex.soltefen.app;

public abstract class AppBase {
}
