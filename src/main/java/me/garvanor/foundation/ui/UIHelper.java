/*
 * Declares an empty public class that holds no state and defines no methods.
 */
package me.garvanor.foundation.ui;

public class UIHelper {
}
