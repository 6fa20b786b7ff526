/*
 * Carries no fields or behaviour, so an instance signals only through its type.
 */
package com.seltanex.soltefen.moment.helper;

public class RefreshUploadTokenEvent {
    public RefreshUploadTokenEvent(){}
}
