package com.seltanex.soltefen.views.MyInfo.event;

/**
 * Posted after the user's own profile was updated.
 */
public class UserInfoUpdatedEvent {
}
