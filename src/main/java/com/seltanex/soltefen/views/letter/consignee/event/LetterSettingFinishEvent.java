package com.seltanex.soltefen.views.letter.consignee.event;

/** 信件设置完成
 *
 * */
public class LetterSettingFinishEvent {}
