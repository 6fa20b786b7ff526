/*
 * Home-page unread state; its only flag marks an available app update.
 */
package com.seltanex.soltefen.views.bravavan.beans;

public class HomeUnreadStateBean {
    public boolean hasNewAppVersion;//版本更新
}
