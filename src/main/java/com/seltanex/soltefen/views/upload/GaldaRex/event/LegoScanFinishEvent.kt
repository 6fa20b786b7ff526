/*
 * Declares an empty class with no state; an instance carries only its type.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.event

class LegoScanFinishEvent {
}
