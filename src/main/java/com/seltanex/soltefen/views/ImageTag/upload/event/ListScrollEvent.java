/*
 * Payload-free event; its type alone serves as the signal.
 */
package com.seltanex.soltefen.views.ImageTag.upload.event;

public class ListScrollEvent {
}
