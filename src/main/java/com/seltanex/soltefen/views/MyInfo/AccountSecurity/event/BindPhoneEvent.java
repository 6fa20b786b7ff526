package com.seltanex.soltefen.views.MyInfo.AccountSecurity.event;

/**
 * Posted after the user bound a phone number to the account.
 */
public class BindPhoneEvent {
}
