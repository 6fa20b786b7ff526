/*
 * Abstract class with no members, so it can only be subclassed.
 */
package com.seltanex.soltefen.views.torvovel.viewmodel;

public abstract class ManagerOptions {
}
