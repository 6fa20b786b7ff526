/*
 * Event with no fields; receivers react to its type alone.
 */
package com.seltanex.soltefen.views.pig2019.timeline.event

class RefreshFamilyRelationEvent
