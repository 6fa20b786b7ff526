/*
 * One birthday-list entry pairing a group id with an age.
 */
package com.seltanex.soltefen.server.model;

public class TopicBirthdayInfo {
    public int group_id;
    public int age;
}
