/*
 * Marker class with no fields or methods; only its type matters.
 */
package com.seltanex.soltefen.views.auth.login.onekey.event;

public class RefreshOnStepePageEvent {
}
