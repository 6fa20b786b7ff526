/*
 * Field-less marker type; its instances are equal only by identity.
 */
package com.seltanex.soltefen.views.pig2019.events

class ResetAIBackScanStateEvent
