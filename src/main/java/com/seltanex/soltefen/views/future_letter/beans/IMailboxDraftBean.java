/*
 * Draft entry as listed in a mailbox, where getDraftType returns one of the four TYPE_ values.
 */
package com.seltanex.soltefen.views.future_letter.beans;

public interface IMailboxDraftBean {
    /** Static values. */
    int TYPE_TEXT = 0;
    int TYPE_PHOTO = 1;
    int TYPE_VIDEO = 2;
    int TYPE_AUDIO = 3;

    int getDraftType();
    String getId();
    String getDraftTitle(boolean needExactTime);
    String getDraftPhotoUrl();
    String getDraftContent();
}
