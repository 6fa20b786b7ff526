/*
 * Stand-in for the MobTech SecVerify one-tap login SDK (closed, served only from Mob's repository): PageCallback, events of the
 * authorisation page (code and description).
 */
package com.mob.secverify;

public interface PageCallback {

    void pageCallback(int code, String desc);
}
