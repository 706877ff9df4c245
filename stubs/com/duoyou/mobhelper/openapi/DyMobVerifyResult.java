// Stand-in for the phone-number service's request (see DyMobApi).
package com.duoyou.mobhelper.openapi;

public class DyMobVerifyResult {

    public String operator, opToken, token;

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setOpToken(String opToken) {
        this.opToken = opToken;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
