/*
 * Holds a letter count and a list of capsules as plain public fields.
 */
package com.seltanex.soltefen.views.letter.mailbox.model;

import com.seltanex.soltefen.models.ObmeTix;

import java.util.List;

public class LettersForServer {

    public int count;
    public List<ObmeTix> time_capsules;

}
