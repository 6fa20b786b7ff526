/*
 * Field-less marker class; instances compare by identity, not value.
 */
package com.seltanex.soltefen.views.pig2019.events

class AIEntryPopupEvent
