package com.seltanex.soltefen.models.event;

/**
 * Posted when a screen with a rich editor goes away, so its view holders let go of players and
 * listeners; carries no fields.
 */
public class OnViewDestroyEvent {
}
