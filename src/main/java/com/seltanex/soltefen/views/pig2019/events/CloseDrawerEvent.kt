/*
 * Field-less marker class; only its type carries any meaning.
 */
package com.seltanex.soltefen.views.pig2019.events

class CloseDrawerEvent
