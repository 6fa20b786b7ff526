package com.seltanex.soltefen.views.MyInfo.event;

/**
 * Posted after the user rated the app.
 */
public class UserRatedEvent {
}
