/*
 * Holds one opened USB connection with its interface and endpoints; UsbHost.openDevice fills these
 * fields and stores the holder under its handle.
 */
package otg.sdk.usb;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

class DevConnection {
    public UsbDeviceConnection usbConnection; //设备链接对象
    public UsbInterface	usbInterface;   //设备接口
    public UsbEndpoint outEndpoint;  //设备out端点
    public UsbEndpoint inEndpoint;  //设备in端点

    public DevConnection() {
    }
}
