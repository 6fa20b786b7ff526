package com.seltanex.soltefen.views.diary.events;

/**
 * Posted when the comments of a diary were tapped, so the diary screen opens its comment bar.
 */
public class ClickCmtsEvent {
}
