/*
 * Holds the registration record of one client app for the quantum key service and carries it
 * between processes as a Parcelable. The record holds the app's identity (package, SHA1, key,
 * organization code and custom service name), its service URLs, a type code and an appId.
 * Instances come from one of the constructors, or from the no-arg constructor followed by setters.
 * Equality and hashing look only at the identity fields, so two records with the same identity are
 * equal even when their URLs or ids differ. writeToParcel and the Parcel constructor must stay
 * field-for-field in the same order.
 */
package com.telbedor.simkey.pivot.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class SIMAppEntity implements Parcelable {
    //组织编码、软件包名、软件秘钥、SHA1组成联合ID。

    private String appName;//app名称
    private String appPackage;//所属app包名
    private String appSHA1;//启示app的SHA1
    private String appKey;//启示app的秘钥
    private String unifyIdAppId;//启示绑定在量子域下的appId,用于创建量子域身份证以及增删身份证
    private String organizationCode;//用于获取量子密钥服务的组织编码【用于指定不同组织编码的量子密钥空间】

    private String quantumName;//用于指定自定义的量子服务名

    private String reception_url;//用于接收量子密钥服务信息的服务地址

    private String unified_id_url;//用于获取量子密钥服务的全局联合id信息

    private String secret_service_url;//量子服务地址

    /**
     * Plain int with no constants defined here; it stays 0 when the no-arg or five-argument
     * constructor is used.
     */
    private int type;

    /**
     * Only the twelve-argument constructor, the setter and the Parcel constructor fill this field;
     * otherwise it stays null.
     */
    private String appId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SIMAppEntity that = (SIMAppEntity) o;
        // Compares five fields with null-safe Objects.equals and ignores appName, unifyIdAppId,
        // the three URLs, type and appId, so two records that differ only in appId are equal. Keep
        // this field set in step with hashCode.
        return Objects.equals(appPackage, that.appPackage) && Objects.equals(appSHA1, that.appSHA1) && Objects.equals(appKey, that.appKey) && Objects.equals(organizationCode, that.organizationCode) && Objects.equals(quantumName, that.quantumName);
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppSHA1() {
        return appSHA1;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public String getQuantumName() {
        return quantumName;
    }

    public String getReception_url() {
        return reception_url;
    }

    public String getSecret_service_url() {
        return secret_service_url;
    }

    public int getType() {
        return type;
    }

    public String getUnified_id_url() {
        return unified_id_url;
    }

    public String getUnifyIdAppId() {
        return unifyIdAppId;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the five fields that equals compares, so equal records get equal hashes;
        // adding a field to one method but not the other breaks HashMap and HashSet lookups.
        return Objects.hash(appPackage, appSHA1, appKey, organizationCode, quantumName);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setAppSHA1(String appSHA1) {
        this.appSHA1 = appSHA1;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public void setQuantumName(String quantumName) {
        this.quantumName = quantumName;
    }

    public void setReception_url(String reception_url) {
        this.reception_url = reception_url;
    }

    public void setSecret_service_url(String secret_service_url) {
        this.secret_service_url = secret_service_url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnified_id_url(String unified_id_url) {
        this.unified_id_url = unified_id_url;
    }

    public void setUnifyIdAppId(String unifyIdAppId) {
        this.unifyIdAppId = unifyIdAppId;
    }

    @Override
    public String toString() {
        // Lists all twelve fields in declaration order; null strings print as the text null.
        return "SIMAppEntity{" + "appName='" + appName + '\'' + ", appPackage='" + appPackage + '\'' + ", appSHA1='" + appSHA1 + '\'' + ", appKey='" + appKey + '\'' + ", unifyIdAppId='" + unifyIdAppId + '\'' + ", organizationCode='" + organizationCode + '\'' + ", quantumName='" + quantumName + '\'' + ", reception_url='" + reception_url + '\'' + ", unified_id_url='" + unified_id_url + '\'' + ", secret_service_url='" + secret_service_url + '\'' + ", type=" + type + ", appId='" + appId + '\'' + '}';
    }

    //AIDL序列化
    public SIMAppEntity() {
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the written values, and only strings and an int
        // are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the wire format. The Parcel constructor reads back in exactly this
        // order, with type as the single int in the eleventh slot. Reordering or adding a field
        // here without the same change there shifts every later value.
        parcel.writeString(appName);
        parcel.writeString(appPackage);
        parcel.writeString(appSHA1);
        parcel.writeString(appKey);
        parcel.writeString(unifyIdAppId);
        parcel.writeString(organizationCode);
        parcel.writeString(quantumName);
        parcel.writeString(reception_url);
        parcel.writeString(unified_id_url);
        parcel.writeString(secret_service_url);
        parcel.writeInt(type);
        parcel.writeString(appId);

    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild instances from a
     * Parcel, for example when the entity crosses an AIDL call.
     */
    public static final Parcelable.Creator<SIMAppEntity> CREATOR = new Creator<SIMAppEntity>() {

        @Override
        public SIMAppEntity createFromParcel(Parcel parcel) {
            return new SIMAppEntity(parcel);
        }

        @Override
        public SIMAppEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable contract expects
            // for array unmarshalling.
            return new SIMAppEntity[size];
        }
    };

    /**
     * Sets only the name and the four joint-ID fields. unifyIdAppId, the URLs and appId stay null,
     * and type stays 0. quantumName also stays null, and equals does compare it.
     */
    public SIMAppEntity(String appName, String appPackage, String appSHA1, String appKey, String organizationCode) {
        this.appPackage = appPackage;
        this.appName = appName;
        this.appSHA1 = appSHA1;
        this.appKey = appKey;
        this.organizationCode = organizationCode;
    }

    /**
     * Sets every field except appId, which stays null.
     */
    public SIMAppEntity(String appName, String appPackage, String appSHA1, String appKey, String unifyIdAppId, String organizationCode, String quantumName, String reception_url, String unified_id_url, String secret_service_url, int type) {
        this.appName = appName;
        this.appPackage = appPackage;
        this.appSHA1 = appSHA1;
        this.appKey = appKey;
        this.unifyIdAppId = unifyIdAppId;
        this.organizationCode = organizationCode;
        this.quantumName = quantumName;
        this.reception_url = reception_url;
        this.unified_id_url = unified_id_url;
        this.secret_service_url = secret_service_url;
        this.type = type;
    }

    public SIMAppEntity(String appName, String appPackage, String appSHA1, String appKey, String unifyIdAppId, String organizationCode, String quantumName, String reception_url, String unified_id_url, String secret_service_url, int type, String appId) {
        this.appName = appName;
        this.appPackage = appPackage;
        this.appSHA1 = appSHA1;
        this.appKey = appKey;
        this.unifyIdAppId = unifyIdAppId;
        this.organizationCode = organizationCode;
        this.quantumName = quantumName;
        this.reception_url = reception_url;
        this.unified_id_url = unified_id_url;
        this.secret_service_url = secret_service_url;
        this.type = type;
        this.appId = appId;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; any mismatch in order or type
     * would misplace every value after it.
     */
    public SIMAppEntity(Parcel parcel) {
        appName = parcel.readString();
        appPackage = parcel.readString();
        appSHA1 = parcel.readString();
        appKey = parcel.readString();
        unifyIdAppId = parcel.readString();
        organizationCode = parcel.readString();
        quantumName = parcel.readString();
        reception_url = parcel.readString();
        unified_id_url = parcel.readString();
        secret_service_url = parcel.readString();
        type = parcel.readInt();
        appId = parcel.readString();
    }
}
