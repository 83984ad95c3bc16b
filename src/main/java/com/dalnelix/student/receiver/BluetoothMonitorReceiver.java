/*
 * Shows a short toast when a Bluetooth device's ACL link connects or disconnects; adapter state
 * changes and any other action are ignored.
 */
package com.dalnelix.student.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class BluetoothMonitorReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        // A null action is dropped here, before the switch, which would throw on a null string.
        if (action != null) {
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    break;
                case BluetoothDevice.ACTION_ACL_CONNECTED://蓝牙设备已连接
                    Toast.makeText(context, "您的设备已连接蓝牙设备，音频已转接。", Toast.LENGTH_SHORT).show();
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED://蓝牙设备已断开
                    Toast.makeText(context, "蓝牙设备已断开", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }
}
