package com.seltanex.soltefen.views.letter.upload;

/** 信件返回时间轴
 *
 * */
public class LetterBackToTimelineEvent {
}
