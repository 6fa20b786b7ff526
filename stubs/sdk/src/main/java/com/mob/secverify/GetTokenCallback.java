/*
 * Stand-in for the MobTech SecVerify one-tap login SDK (closed, served only from Mob's repository): GetTokenCallback, the outcome of
 * one-tap login (the operator token on success).
 */
package com.mob.secverify;

import com.mob.secverify.datatype.VerifyResult;

public abstract class GetTokenCallback extends OperationCallback<VerifyResult> {
}
