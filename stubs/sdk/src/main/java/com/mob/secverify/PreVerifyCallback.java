/*
 * Stand-in for the MobTech SecVerify one-tap login SDK (closed, served only from Mob's repository): PreVerifyCallback, the outcome of
 * pre-verification (no payload).
 */
package com.mob.secverify;

public abstract class PreVerifyCallback extends OperationCallback<Void> {
}
