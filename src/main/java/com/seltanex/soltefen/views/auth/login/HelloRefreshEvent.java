/*
 * Data-free event class; only its type sets it apart.
 */
package com.seltanex.soltefen.views.auth.login;

public class HelloRefreshEvent {
    public HelloRefreshEvent(){}
}
