// Stand-in for the device-id (OAID) library's callback (see DeviceID).
package com.duoyou.oaid.api;

public interface IGetter {

    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
