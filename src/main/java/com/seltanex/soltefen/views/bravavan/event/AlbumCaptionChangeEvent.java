/*
 * Empty marker event signalling that an album caption changed; it carries no data.
 */
package com.seltanex.soltefen.views.bravavan.event;

public class AlbumCaptionChangeEvent {
}
