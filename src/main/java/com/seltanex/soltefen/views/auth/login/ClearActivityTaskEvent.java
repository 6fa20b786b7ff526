/*
 * Empty event type with a no-argument constructor; it holds no data.
 */
package com.seltanex.soltefen.views.auth.login;

public class ClearActivityTaskEvent {
    public ClearActivityTaskEvent(){}
}
