/*
 * Empty event class with no fields; its type alone carries the signal.
 */
package com.seltanex.soltefen.views.MyInfo.AccountSecurity.lock.event;

public class AppLockCheckSuccessEvent {
}
