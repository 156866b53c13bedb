/*
 * Exposes a set of device-access entry points to Java. Every method is declared native and has no
 * Java body, so all work happens in the library loaded by the static block. Devices, applications
 * and containers are referred to by long handle values. In these signatures, handles come back
 * only through MyLong out-parameters of the connect, open and create calls, and are then passed
 * into the other calls. Each method returns an int computed on the native side, and
 * variable-length results are written into caller-supplied arrays or holder objects.
 */
package com.ralnelin.scmkey.skf;

import com.ralnelin.scmkey.define.Devinfo;
import com.ralnelin.scmkey.define.MyBoolean;
import com.ralnelin.scmkey.define.MyLong;
import com.ralnelin.scmkey.define.MyString;

public class RalnelinSkfApi {
    static {
        // Runs once, when the class is first initialized. If the library cannot be found, loading
        // fails here with an UnsatisfiedLinkError, before any method of this class can run.
        System.loadLibrary("RalnelinSkfApi");
    }

    public native int SKF_SetLabel(long hDev, String szLabel);

    /**
     * The handle is written into the phDev holder, because a Java long argument cannot carry a
     * value back to the caller.
     */
    public native int SKF_ConnectDev(String szName, MyLong phDev);

    public native int SKF_GetDevState(String szDevName, MyLong pulDevState);

    public native int SKF_OpenApplication(long hDev, String szAppName, MyLong phApplication);

    public native int SKF_CreateApplication(long hDev, String szAppName, String szAdminPin, long dwAdminPinRetryCount, String szUserPin, long dwUserPinRetryCount, long dwCreateFileRights, MyLong phApplication);

    public native int SKF_EnumApplication(long hDev, MyString szAppName, MyLong pulSize);

    public native int SKF_CloseApplication(long hApplication);

    public native int SKF_OpenContainer(long hApplication, String szContainerName, MyLong phContainer);

    public native int SKF_CreateContainer(long hApplication, String szContainerName, MyLong phContainer);

    /**
     * The caller must allocate pbCert. pulCertLen is a holder object, unlike ulCertLen in the
     * import call, which is passed by value.
     */
    public native int SKF_ExportCertificate(long hContainer, boolean bSignFlag, byte[] pbCert, MyLong pulCertLen);

    public native int SKF_ImportCertificate(long hContainer, boolean bSignFlag, byte[] pbCert, long ulCertLen);

    public native int SKF_CloseContainer(long hContainer);

    public native int SKF_ChangeDevAuthKey(long hDev, byte[] pbKeyValue, long ulKeyLen);

    public native int SKF_ChangePIN(long hApplication, long ulPINType, String szOldPin, String szNewPin, MyLong pulRetryCount);

    public native int SKF_SetSN(long hDev);

    public native int SKF_ReadICCID(long hDev, byte[] pbICCID);

    public native int SKF_CancelWaitForDevEvent();

    public native int SKF_WaitForDevEvent(MyString szDevName, MyLong pulDevNameLen, MyLong pulEvent);

    public native int SKF_ClearSecureState(long hDev);

    public native int SKF_DevAuth(long hDev, byte[] pbAuthData, long ulLen);

    public native int SKF_DeleteContainer(long hApplication, String szContainerName);

    public native int SKF_GetContainerType(long hContainer, MyLong pulContainerType);

    public native int SKF_DeleteApplication(long hDev, String szAppName);

    public native int SKF_GetPINInfo(long hApplication, long ulPINType, MyLong pulMaxRetryCount, MyLong pulRemainRetryCount, MyBoolean pbDefaultPin);

    public native int SKF_VerifyPIN(long hApplication, long ulPINType, String szPIN, MyLong pulRetryCount);

    public native int SKF_UnblockPIN(long hApplication, String szAdminPIN, String szNewUserPIN, MyLong pulRetryCount);

    public native int SKF_DisConnectDev(long handle);

    public native int SKF_EnumDev(boolean bPresent, MyString szNameList, MyLong pulSize);

    public native int SKF_EnumContainer(long hApplication, MyString szContainerName, MyLong pulSize);

    public native int SKF_GetDevInfo(long hDev, Devinfo pDevInfo);

}
