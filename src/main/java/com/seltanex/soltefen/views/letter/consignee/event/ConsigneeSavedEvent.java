package com.seltanex.soltefen.views.letter.consignee.event;

/** 收件人保存
 *
 * */
public class ConsigneeSavedEvent {}
