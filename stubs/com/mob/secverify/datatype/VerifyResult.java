// Stand-in for SecVerify's tokens (carrier one-key login service).
package com.mob.secverify.datatype;

public class VerifyResult {

    public final String operator, opToken, token;

    public VerifyResult(String operator, String opToken, String token) {
        this.operator = operator;
        this.opToken = opToken;
        this.token = token;
    }

    public String getOperator() {
        return operator;
    }

    public String getOpToken() {
        return opToken;
    }

    public String getToken() {
        return token;
    }
}
