/*
 * Question-and-answer access settings for a baby, plus a guest flag.
 */
package com.seltanex.soltefen.server.model;

public class BabyQAModel {
    public String question_answer;
    public String access_question;//allow friends/allow all/deny
    public boolean allow_guest;
}
