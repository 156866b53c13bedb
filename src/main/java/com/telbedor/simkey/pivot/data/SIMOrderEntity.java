/*
 * Describes one queued task: an order id, a creation time, the app or organization id it belongs
 * to, a priority, a description and a Bundle of parameters. It can be built from an SDK-side
 * SIMOrderTask, from explicit values, or from a Parcel. Instances sort by priority through
 * Comparable. Equality and hashing cover every field except params, so two tasks with different
 * parameters but the same other values are equal.
 */
package com.telbedor.simkey.pivot.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.telbedor.simkey.sdk.data.SIMOrderTask;

import java.util.Objects;

/**
 * 任务实体
 */
public class SIMOrderEntity implements Comparable<SIMOrderEntity>, Parcelable {

    private int orderId;//任务标识
    /**
     * This initializer runs before every constructor body. Constructors that don't set createTime
     * keep the construction time; the SIMOrderTask and Parcel constructors overwrite it.
     */
    private long createTime = System.currentTimeMillis();//任务创建时间，默认使用当前时间
    private String id;//启示的APPID或者组织编码
    private int orderPriority;//任务优先级
    private String des;

    private Bundle params;//任务依赖的参数信息

    public SIMOrderEntity() {
        params = new Bundle();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SIMOrderEntity simOrderEntity = (SIMOrderEntity) o;
        // params is left out, so equality ignores the task's arguments. createTime is included, so
        // two otherwise identical tasks created a millisecond apart are not equal.
        return orderId == simOrderEntity.orderId && createTime == simOrderEntity.createTime && orderPriority == simOrderEntity.orderPriority && Objects.equals(id, simOrderEntity.id) && Objects.equals(des, simOrderEntity.des);
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDes() {
        return des;
    }

    public String getId() {
        return id;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getOrderPriority() {
        return orderPriority;
    }

    public Bundle getParams() {
        return params;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal tasks get equal hashes.
        return Objects.hash(orderId, createTime, id, orderPriority, des);
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setId(String appId) {
        this.id = appId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderPriority(int orderPriority) {
        this.orderPriority = orderPriority;
    }

    public void setParams(Bundle params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "SIMOrderEntity{" + "orderId=" + orderId + ", createTime=" + createTime + ", id='" + id + '\'' + ", orderPriority=" + orderPriority + ", des='" + des + '\'' + ", params=" + params + '}';
    }

    //Parcelable序列化接口的实现相关

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Wire order is int, long, string, int, string, bundle, and the Parcel constructor reads
        // back in exactly this order.
        parcel.writeInt(orderId);
        parcel.writeLong(createTime);
        parcel.writeString(id);
        parcel.writeInt(orderPriority);
        parcel.writeString(des);
        parcel.writeBundle(params);
    }

    public static final Parcelable.Creator<SIMOrderEntity> CREATOR = new Parcelable.Creator<SIMOrderEntity>() {
        @Override
        public SIMOrderEntity createFromParcel(Parcel parcel) {
            return new SIMOrderEntity(parcel);
        }

        @Override
        public SIMOrderEntity[] newArray(int i) {
            return new SIMOrderEntity[i];
        }
    };

    @Override
    public int compareTo(SIMOrderEntity simOrderEntity) {
        // Ranks by orderPriority only, in ascending order. For example, priority 1 against 5 gives
        // a negative result, so a natural-order sort puts priority 1 first. Ties return 0 even
        // when equals is false, such as two different tasks that both have priority 3.
        return Integer.compare(orderPriority, simOrderEntity.getOrderPriority());
    }

    public SIMOrderEntity(SIMOrderTask simOrderTask) {
        this.params = new Bundle();
        this.orderId = simOrderTask.getOrderId();
        // Takes createTime from the task, replacing the time at which this entity was constructed.
        this.createTime = simOrderTask.getCreateTime();
        this.id = simOrderTask.getId();
        this.orderPriority = simOrderTask.getOrderPriority();
        this.des = simOrderTask.getDes();
        // params ends up as the Bundle returned by the task's getParams, in place of the one
        // created above.
        this.params = simOrderTask.getParams();
    }

    /**
     * createTime is not set here, so it keeps the field initializer's value: the moment this
     * constructor runs.
     */
    public SIMOrderEntity(int orderId, String id, int orderPriority, String des) {
        this.params = new Bundle();
        this.orderId = orderId;
        this.id = id;
        this.orderPriority = orderPriority;
        this.des = des;
    }

    /**
     * Uses the given Bundle as params instead of creating a new one.
     */
    public SIMOrderEntity(int orderId, String id, int orderPriority, String des, Bundle params) {
        this.orderId = orderId;
        this.id = id;
        this.orderPriority = orderPriority;
        this.des = des;
        this.params = params;
    }

    public SIMOrderEntity(Parcel parcel) {
        params = new Bundle();
        this.orderId = parcel.readInt();
        // Restores the sender's createTime instead of using the receiver's clock.
        this.createTime = parcel.readLong();
        this.id = parcel.readString();
        this.orderPriority = parcel.readInt();
        this.des = parcel.readString();
        this.params = parcel.readBundle();
    }
}
