/*
 * Marker base for Runnable types; it adds no members of its own.
 */
package com.seltanex.soltefen.ImageRemoteLoader;

public abstract class LoadRunnable implements Runnable {
}
