/*
 * Phone info delegate that hands back the original device ID, Bluetooth address and MAC address
 * unchanged for every user ID.
 */
package app.delegates;

import com.elrozo.virtual.client.hook.delegate.PhoneInfoDelegate;

public class FakePhoneInfoDelegate implements PhoneInfoDelegate {

    @Override
    public String getDeviceId(String originDeviceId, int userId) {
        return originDeviceId;
    }

    @Override
    public String getBluetoothAddress(String originBluetoothAddress, int userId) {
        return originBluetoothAddress;
    }

    @Override
    public String getMacAddress(String originMacAddress, int userId) {
        return originMacAddress;
    }

}
