/*
 * Stand-in for the MobTech SecVerify one-tap login SDK (closed, served only from Mob's repository): VerifyLog, which set up the SDK's
 * log. Nothing to prepare in this build.
 */
package com.mob.mobverify.log;

public final class VerifyLog {

    private VerifyLog() {
    }

    public static void prepare() {
    }
}
