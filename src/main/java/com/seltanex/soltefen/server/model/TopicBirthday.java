/*
 * Pair of participant counts, total and birthdays, carried by TopicsPage.
 */
package com.seltanex.soltefen.server.model;

public class TopicBirthday {
    public int total;
    public int birthdays;
}
