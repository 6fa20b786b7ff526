/*
 * Stand-in for the MobTech SecVerify one-tap login SDK (closed, served only from Mob's repository): VerifyResult, the tokens of a
 * successful one-tap login and the mobile operator.
 */
package com.mob.secverify.datatype;

public class VerifyResult {

    private final String opToken;
    private final String token;
    private final String operator;

    public VerifyResult(String opToken, String token, String operator) {
        this.opToken = opToken;
        this.token = token;
        this.operator = operator;
    }

    public String getOpToken() {
        return opToken;
    }

    public String getToken() {
        return token;
    }

    public String getOperator() {
        return operator;
    }
}
