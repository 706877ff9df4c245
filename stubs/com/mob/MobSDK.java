// Stand-in for MobSDK, the core of the carrier one-key login service: it only records the
// privacy-policy consent that SecVerify asks for. No service is reached.
package com.mob;

public class MobSDK {

    public static boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }
}
