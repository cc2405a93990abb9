// Stand-in for the virtualization engine's hook on the device identifiers clones read.
package com.elrozo.virtual.client.hook.delegate;

public interface PhoneInfoDelegate {
    String getDeviceId(String originDeviceId, int userId);

    String getBluetoothAddress(String originBluetoothAddress, int userId);

    String getMacAddress(String originMacAddress, int userId);
}
