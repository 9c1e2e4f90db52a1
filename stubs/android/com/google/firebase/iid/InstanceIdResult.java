// Stand-in for Firebase Instance ID: the push token of this device.
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
