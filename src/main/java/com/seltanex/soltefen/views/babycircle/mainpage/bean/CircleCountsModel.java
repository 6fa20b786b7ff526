/*
 * Counters stored as counts_str; getSocialCounts() sums likes, red_likes and comments.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.bean;

public class CircleCountsModel {
	public int likes;
	public int red_likes;
	public int comments;
	public int res;
}
