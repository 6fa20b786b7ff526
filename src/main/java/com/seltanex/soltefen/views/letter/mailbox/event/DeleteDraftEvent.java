/*
 * Event carrying the mailbox row whose delete button was pressed in LetterDraftVH.
 */
package com.seltanex.soltefen.views.letter.mailbox.event;

import com.seltanex.soltefen.views.letter.mailbox.model.LetterSelectModel;

public class DeleteDraftEvent {
    public LetterSelectModel model;

    public DeleteDraftEvent(LetterSelectModel model) {
        this.model = model;
    }
}
