/*
 * Empty class with no fields or methods, so an instance carries nothing beyond its type.
 */
package com.seltanex.soltefen.events;

public class RefreshUploadedMomentsEvent {
}
