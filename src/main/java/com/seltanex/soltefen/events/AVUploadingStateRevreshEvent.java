/*
 * Has no fields or methods, so the event type itself is the whole message.
 */
package com.seltanex.soltefen.events;

public class AVUploadingStateRevreshEvent {
}
