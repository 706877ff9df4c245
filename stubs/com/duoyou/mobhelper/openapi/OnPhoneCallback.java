// Stand-in for the phone-number service's callback (see DyMobApi).
package com.duoyou.mobhelper.openapi;

public interface OnPhoneCallback {

    void onSuccess(String account);

    void onFailure(int stateCode, String message);
}
