package otg.sdk.usb;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * USB Host简介
 * Host mode下，Android设备作为主机连接外部USB device。
 *
 */
public final class UsbHost {
    // 帮助类对象
    private static UsbManager manager = null;   // usb管理对象
    private static HashMap<String, UsbDevice> deviceList = null; //设备列表
    private static WeakReference<Context> weakReference = null;
    private static HashMap<Integer,DevConnection> devConnectionHashMap = null;
    /**
     * Set by ListDevice and read by openDevice, so it holds the type of the last device ListDevice
     * wrote out.
     */
    private static int devType = 0x00; //设备类型

    /**
     * These flags become the top byte of every handle that openDevice returns.
     */
    private static int DEV_MSC = 0x01;
    private static int DEV_HID = 0x02;
    private static int DEV_CCID= 0x04;

    public static final String ACTION_USB_PERMISSION = "otg.ukey.sdk.usb.USB_PERMISSION";




    /**
     * 功能描述:  //传入上下文
     *          //获取系统服务中的USB服务
     * 返 回 值: void 无
     * 函数参数: context --上下文
     * 函数备注: 无
     */
    public  static void SetContext(Context context){  //static void  函数前面的void修饰词表示无返回值，static int :返回int值，返回
        // Held weakly, so once the context is collected every call that needs it returns 1.
        weakReference = new WeakReference<Context>(context);  ////穿进来的上下文的一个弱引用，可用于回收
        manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);     //providing access to a system service
    }

    /**
     * 功能描述:  判断是一类设备
     *   //每个插口都有一种Product,Vendor id
     * 返 回 值: boolean
     * 函数参数: device：     表示usbDevice对象
     *          PID：        产品ID。
     *          VID:         供应商ID。
     * 函数备注:
     */
    public static boolean IsValidDevice(UsbDevice device){
        if (device == null)  //找不到设备（设备是null:退出设备时，返回的null）
            return false;  //退出函数

        // These PID/VID pairs must stay in step with the matching in ListDevice.
        if (0x4458 == device.getProductId() && 0x3A59 == device.getVendorId()){ //UKEY——MSC设备,  0x4458 == 17496（十进制）,0x3A59==  14937（十进制）
            return true;
        }

        if (0x4459 == device.getProductId() && 0x3A59 == device.getVendorId()){ //UKEY——HID设备
            return true;
        }

        if (0x445A == device.getProductId() && 0x3A59 == device.getVendorId()){  //UKEY——CCID设备
            return true;
        }
        return false;  //有一个以上“ && 0x3A59 == device.getVendorId("厂商ID")”不满足条件，就直接返回false。
    }

    /**
    * 功能描述:
    * 返 回 值: int类 0：成功 1:传入指针为null   2:缓存太小
    * 函数参数:
    * 函数备注: 列举设备
    */
    public static int ListDevice(byte[] buf, int[] len, byte[] status) {
//        buf:      出参，设备名称，名称后面用一个值为0的字节结尾
//        len：     入出参
//              入参：用于判断缓存大小是否满足
//              出参：名称占用的总长度
//        status：  出参，1为找到设备，0为未找到设备
        if (null == weakReference){
            return 1;
        }

        Context mContext = weakReference.get();  //返回该弱引用的上下文
        if (null == mContext){
            return 1;
        }

        if (null == manager){ //通过USB_SERVICE 来访问USB服务
            return 1;
        }
        // Replaced on every call. The permission and open calls work only on this snapshot.
        deviceList = manager.getDeviceList(); //获取
        int index = 0;
        byte found = 0;  //
        int ret = 0;

        /*该方法功能：查找“deviceList”哈希表中，第一个可用的设备
        key值是USB接的设备名*/
        for (UsbDevice device : deviceList.values()) { //values() 返回该map中所有value的collection视图.

            // Only the first matching device whose name fits is written, because of the break. Any
            // device after it is not reported.
            if (0x4458 == device.getProductId() && 0x3A59 == device.getVendorId()) { //UKEY——MSC设备
                // UKEY——MSC设备是设备， 0x4458 = 17496（十进制）,0x3A59=  14937（十进制）
                String name = device.getDeviceName(); //deceive的name
                // The check leaves room for the trailing zero byte within len[0].
                if (index + name.length() < len[0]) { //当前设备总长度包括序号、名字，Yes：小于；No：大于等于
                    System.arraycopy(device.getDeviceName().getBytes(), 0, buf, index, name.length()); //将对象的第0个位置复制到buff，

                    index += name.length();
                    buf[index++] = 0;

                    devType = DEV_MSC;
                    found = 1;

                    break;
                }
                // A name that does not fit still counts its length plus the terminator, so len[0]
                // reports the size the caller needs.
                index += name.length();
                index++;
                ret = 2;

            } else if (0x4459 == device.getProductId() && 0x3A59 == device.getVendorId()) { //UKEY——HID设备
                // UKEY——HID设备是设备， 0x4459 = 17497（十进制）,0x3A59=  14937（十进制）
                String name = device.getDeviceName(); //deceive的name
                if (index + name.length() < len[0]) { //当前设备总长度包括序号、名字，Yes：小于；No：大于等于
                    System.arraycopy(device.getDeviceName().getBytes(), 0, buf, index, name.length()); //将对象的第0个位置复制到buff，

                    index += name.length();
                    buf[index++] = 0;

                    devType = DEV_HID;
                    found = 1;

                    break;
                }
                index += name.length();
                index++;
                ret = 2;

            } else if (0x445A == device.getProductId() && 0x3A59 == device.getVendorId()) { //UKEY——CCID设备
                // UKEY——CCID设备是设备， 0x445A = 17498（十进制）,0x3A59=  14937（十进制）
                String name = device.getDeviceName(); //deceive的name
                if (index + name.length() < len[0]) { //当前设备总长度包括序号、名字，Yes：小于；No：大于等于
                    System.arraycopy(device.getDeviceName().getBytes(), 0, buf, index, name.length()); //将对象的第0个位置复制到buff，

                    index += name.length();
                    buf[index++] = 0;

                    devType = DEV_CCID;
                    found = 1;

                    break;
                }
                index += name.length();
                index++;
                ret = 2;
            }

        }

        // Adds one more byte for the final terminator. A 20-byte name that fits ends with index
        // 21, so len[0] is 22.
        if (index != 0) {   //总长度不为0时再加1
            index = index + 1;
        }
        len[0] = index;    //出参：名称占用的总长度

        status[0] = found;
        // Without a match the snapshot is cleared. hasPermission, requestPermission and openDevice
        // then return 1, which also happens after a too-small buffer (ret 2).
        if (0 == status[0]) { //0：未找到设备
            deviceList = null;
        }
        // Returns 0 with status 0 when no matching device is attached.
        return ret ;
    }

    public static int hasPermission(byte[] inParam, byte[] outParam ){
        /*参数定义
        inParam    入参，首字节不能为0
        outParam   出参，用于判断是否有权限，0为无，1为有*/
        if (null == deviceList){
            return 1;
        }

        if (null == inParam) {
            return 1;
        }

        // Only the first byte of inParam is looked at.
        if (0x00 == inParam[0]) {
            return 1;
        }

        UsbDevice device;
        // deviceList holds every attached device, not only matched ones. The entry checked is the
        // first token in HashMap order.
        for (Iterator<UsbDevice> iter = deviceList.values().iterator(); iter.hasNext();) {
            //只检查第一个设备
            device = iter.next();
            if (!IsValidDevice(device))
                continue;

            if (manager.hasPermission(device)) {    //USB接口有权限，
                outParam[0] = 0x01;    //把出参转换成1；
            } else {   //读USB，没权限
                outParam[0] = 0x00;    //把出参转换成0；
            }

            return 0;
        }

        // Reached only when the snapshot holds no token.
        return 1;
    }

    /**
     * 功能描述:请求权限/采集USB权限
     * 返 回 值: int 0：成功 1：失败
     * 函数参数: param：参数
     * 函数备注: 无
     */
    public static int requestPermission(byte[] param){
        if(null==weakReference){//contextWR指针为空
            return 1;
        }
        Context mContext = weakReference.get();
        if(null==mContext){   //获取到的mContext上下文为“null”
            return 1;
        }
        if(null==manager){   //manager为null
            return 1;
        }

        if(null==deviceList){
            return 1;
        }

        for (Iterator<UsbDevice> iter = deviceList.values().iterator(); iter.hasNext();){
            //只处理第一个设备
            UsbDevice device = iter.next();
            if (!IsValidDevice(device))
                continue;

            // The request is asynchronous. The user's answer arrives as an ACTION_USB_PERMISSION
            // broadcast, and 0 is returned before that happens.
            if(false==manager.hasPermission(device)){
                //无USB权限
                obtUSBPermission(mContext, manager, device);//采集USB的权限，
            }
            return 0;
        }
        return 1;
    }

    /**
     * 功能描述: 采集USB权限
     * 返 回 值: void
     * 函数参数: context: 参数上下文
     *           usbManager：成员变量，USB 管理接口
     *           usbDevice： USB的属性以及相关接口的声明
     * 函数备注: 无
     */
    private static void obtUSBPermission(Context context, UsbManager usbManager, UsbDevice usbDevice) {
        Intent intent = new Intent(ACTION_USB_PERMISSION);   //Intent:实现“动作”和“动作数据“绑定的一种机制
        intent.setPackage(context.getPackageName());    // a mutable PendingIntent needs an explicit intent from Android 14

        PendingIntent mPermissionIntent = PendingIntent.getBroadcast(context,               //当前上下文
                                                                     0,                    //request code。无特殊含义。
                                                                     intent,                //广播的动作和数据
                                                                     PendingIntent.FLAG_MUTABLE);   // the system adds EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED
        //代表延迟执行的一系列操作，因为执行该对象的时间与创造该对象的时间不一致

        usbManager.requestPermission(usbDevice, mPermissionIntent);

        return;
    }

    /**
     * 功能描述: 打开设备
     * 返 回 值: int
     * 函数参数: param：设备名称
     * 函数备注: 无
     */
    public static int openDevice(byte[] param, int[] rsp){
        if (null == weakReference) { //上下文弱引用为null
            return 1;
        }

        Context mContext = weakReference.get();
        if (null == mContext){    //上下文为null
            return 1;
        }

        if (null == manager){     //manager为null
            return 1;
        }


        if (null == deviceList){    //deviceList为null
            return 1;
        }

        UsbDevice device;

        for (Iterator<UsbDevice> iter = deviceList.values().iterator();iter.hasNext();){

            device = iter.next();  //获取设备

            // Arrays.equals also compares lengths, so param must be the name without the zero byte
            // that ListDevice appends.
            if (Arrays.equals(device.getDeviceName().getBytes(), param)){  //getDeviceName返回该usb接口名字---比较名字是否一致，一致即找到
                DevConnection devConnection = new DevConnection();     //新建设备对象

                // Returns null when permission has not been granted, which gives code 2.
                devConnection.usbConnection = manager.openDevice(device);  //获取连接本地usb 设备接口的 类对象
                if (null == devConnection.usbConnection){
                    return 2;
                }

                // Only interface 0 is used.
                devConnection.usbInterface = device.getInterface(0);    //获取第0个接口
                // The branch follows devType from the last ListDevice, not the product ID of this
                // device.
                if ( (devType == DEV_MSC) || (devType == DEV_CCID) ){ //设备是MSC、CCID类型
                        // force=true detaches a kernel driver holding the interface. If the claim
                        // fails, the endpoints stay null and code 4 is returned.
                        if (devConnection.usbConnection.claimInterface(devConnection.usbInterface, true)){
                            for (int i = 0; i < devConnection.usbInterface.getEndpointCount(); i++) {   //Returns the endpoint count.
                                UsbEndpoint usbEndpoint = devConnection.usbInterface.getEndpoint(i);    //get the specified endpoint.
                                // When several bulk endpoints share a direction, the last one
                                // found is kept.
                                if (usbEndpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {  //返回端点的类型（从UsbConstants可知）
                                    if (usbEndpoint.getDirection() == UsbConstants.USB_DIR_OUT) {  //如果端点是OUT类型
                                        devConnection.outEndpoint = usbEndpoint;
                                    } else if (usbEndpoint.getDirection() == UsbConstants.USB_DIR_IN) {  //如果端点是IN类型
                                        devConnection.inEndpoint = usbEndpoint;
                                    }
                                }
                            }
                        }
                        if (null == devConnection.inEndpoint) {
                            devConnection.usbConnection.close();
                            return 4;
                        }
                        if (null == devConnection.outEndpoint) {
                            devConnection.usbConnection.close();
                            return 5;
                        }
                }else if (devType == DEV_HID){
                    if (devConnection.usbConnection.claimInterface(devConnection.usbInterface, true)){
                    }
                }

                // index is a byte, and the 127 bound keeps it from wrapping.
                byte index = 0;
                int mCount = 127;
                if (null == devConnectionHashMap){   //没有连接设备
                    devConnectionHashMap = new HashMap<Integer, DevConnection>();        //生成新的map集合（建立连接的映射结构）
                }

                // Code 6 returns with rsp[0] still set to 1.
                rsp[0] = 1;
                index = 1;
                while (index < mCount){         //查找可用的索引
                    if (null == devConnectionHashMap.get(index + (devType << 24))){
                        break;
                    }
                    index+=1;
                }

                if (index >= mCount){  //index也用与计数，因此其与mCount比较
                    devConnection.usbConnection.close();
                    return 6;
                }

                // The handle puts the slot number in the low bits and devType in the top byte.
                // Slot 1 of a CCID device gives 0x04000001.
                devConnectionHashMap.put(index + (devType << 24), devConnection);    //把devConnection作为index索引的值存入map

                rsp[0] = index + (devType << 24);
                return 0;
            }
        }

        return 1;
    }


    public static int closeDevice(int index) {
        if (null == devConnectionHashMap){
            return 1;
        }

        // Removed before release, so a second close of the same handle returns 1.
        DevConnection devConnection = devConnectionHashMap.remove(index);   //返回index index 映射的DevConnection对象
        if (null == devConnection) {
            return 1;
        }

        devConnection.usbConnection.releaseInterface(devConnection.usbInterface);   //will release the exclusive claim on this interface
        devConnection.usbConnection.close(); //关闭连接
        return  0;
    }

    /*
    * 功能描述:向设备发送数据
    * 返 回 值: int 0：成功  1:参数指针为null
    * 函数参数:
    * 函数备注:
    * */
    public static int writeCMD(int index, byte[] datain, int datainlen, int timeout) {
//        int index usb设备ID 入参，之前通过usbOpenDevice获取的设备ID
//        byte[] datain 入参，发送的数据内容。
//        int datainlen 入参，发送的数据长度。
//        int timeout 入参，发送超时时间。
        if ( null == devConnectionHashMap ){
            return 1;
        }
        DevConnection devConnection = devConnectionHashMap.get(index);
        if ( null == devConnection){
            return 1;
        }
        // The interface is claimed again before each transfer, and the result is ignored.
        devConnection.usbConnection.claimInterface(devConnection.usbInterface, true);
        // Recovers the device type from the handle's top byte. Handles whose top byte matches no
        // type send nothing and still return 0.
        int type = index >> 24;
        //入参index代表设备型号，第二部分设备ID，
        // 向右移24位是为了取到devType，也即设备型号

        if ( type == DEV_MSC){
            // bulkTransfer returns the byte count or a negative value. A short write still counts
            // as success.
            if ( devConnection.usbConnection.bulkTransfer(devConnection.outEndpoint, datain, datainlen, timeout) < 0 ){
                return 8;
            }
        }else if( type == DEV_HID ){
            // HID SET_REPORT as a class request to interface 0. wValue 0x0302 selects a Feature
            // report with ID 2.
            if ( devConnection.usbConnection.controlTransfer(0x21, 0x09, 0x0302, 0x00, datain, datainlen, timeout) < 0 ){
                return 9;
            }
        }else if ( type == DEV_CCID ){
            if ( devConnection.usbConnection.bulkTransfer(devConnection.outEndpoint, datain, datainlen, timeout) < 0 ){
                return 10;
            }
        }
        return 0;
    }

    /**
     * 功能描述: 从USB设备接收数据
     * 返 回 值: int
     * 函数参数: 见下
     * 函数备注: 无
     */
    public static int readCMD(int index, byte[] dataout, int[] dataoutlen, int timeout)
    {
        /*参数定义
            int index          - 入参，usb设备ID,之前通过usbOpenDevice获取的设备ID
            byte*dataout    - 出参，接收的数据内容。
            int dataoutlen - 入出参，作为入参是dataout指向的缓冲区的长度。
                              作为出参是接收到的报文数据长度。

            int timeout         -  入参，接收超时时间。*/
        int type = index >> 24;
        // dataoutlen[0] must not exceed dataout.length, since it is passed as the maximum transfer
        // size.
        int nret;
        if ( null == devConnectionHashMap ){
            return 1;
        }
        DevConnection devConnection = devConnectionHashMap.get(index);
        if ( null == devConnection ){
            return 1;
        }
        devConnection.usbConnection.claimInterface(devConnection.usbInterface, true); //claim the interface
        if ( type == DEV_MSC ) {
            nret = devConnection.usbConnection.bulkTransfer(devConnection.inEndpoint, dataout, dataoutlen[0], timeout); //接收到的数据，接收的最大数据（因此前面要输出数据长度），超时时间
            // The buffer size is overwritten by the count received, or by a negative value on
            // failure.
            dataoutlen[0] = nret;
            if (dataoutlen[0] < 0){
                return 8;
            }
        }else if( type == DEV_HID ){
            // HID GET_REPORT from interface 0. wValue 0x0332 selects a Feature report with ID
            // 0x32.
            nret = devConnection.usbConnection.controlTransfer(0xA1, 0x01, 0x0332, 0x00, dataout, dataoutlen[0], timeout); //接收到的数据，接收的最大数据（因此前面要输出数据长度），超时时间
            dataoutlen[0] = nret;
            if (dataoutlen[0] < 0){
                return 9;
            }
        }else if( type == DEV_CCID ){
            //返回读取的字节数，负值表示错误
            nret = devConnection.usbConnection.bulkTransfer(devConnection.inEndpoint, dataout, dataoutlen[0], timeout); //接收到的数据，接收的最大数据（因此前面要输出数据长度），超时时间
            dataoutlen[0] = nret ;
            if (dataoutlen[0] < 0){
                return 10;
            }
        }
        return 0;
    }
}
