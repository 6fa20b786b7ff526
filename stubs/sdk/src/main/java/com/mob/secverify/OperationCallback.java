/*
 * Stand-in for the MobTech SecVerify one-tap login SDK (closed, served only from Mob's repository): OperationCallback, the outcome of an
 * SDK operation.
 */
package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;

public abstract class OperationCallback<T> {

    public abstract void onComplete(T data);

    public abstract void onFailure(VerifyException e);
}
