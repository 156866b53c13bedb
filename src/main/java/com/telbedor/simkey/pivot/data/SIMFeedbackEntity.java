/*
 * Carries the outcome of one operation between processes: a timestamp, an int state code, a text
 * message and a Bundle of result values, all marshalled through Parcelable.
 */
package com.telbedor.simkey.pivot.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class SIMFeedbackEntity implements Parcelable {

    private long time;//反馈时间
    private int state;//错误状态
    private String msg;//异常msg
    /**
     * Starts as an empty Bundle in the no-arg constructor, but setResultMsg can set it to null,
     * which is why toString checks for null.
     */
    private Bundle resultMsg;

    public SIMFeedbackEntity() {
        // Stamped once at construction and never changed afterwards, since there is no setter; the
        // Parcel constructor is its only other source.
        time = System.currentTimeMillis();
        resultMsg = new Bundle();
    }

    public String getMsg() {
        return msg;
    }

    public Bundle getResultMsg() {
        return resultMsg;
    }

    public int getState() {
        return state;
    }

    public long getTime() {
        return time;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResultMsg(Bundle resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "SIMFeedbackEntity{" + "time=" + time + ", state=" + state + ", msg='" + msg + '\'' + ", resultMsg=" + (resultMsg != null ? resultMsg.toString() : "null") + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The Parcel constructor reads in this same order: long, int, string, bundle.
        parcel.writeLong(time);
        parcel.writeInt(state);
        parcel.writeString(msg);
        parcel.writeBundle(resultMsg);
    }

    public static final Parcelable.Creator<SIMFeedbackEntity> CREATOR = new Creator<SIMFeedbackEntity>() {
        @Override
        public SIMFeedbackEntity createFromParcel(Parcel parcel) {
            return new SIMFeedbackEntity(parcel);
        }

        @Override
        public SIMFeedbackEntity[] newArray(int i) {
            return new SIMFeedbackEntity[i];
        }
    };

    public SIMFeedbackEntity(Parcel parcel) {
        // time is taken from the parcel, so a received copy keeps the sender's creation time
        // rather than the time it arrived.
        time = parcel.readLong();
        state = parcel.readInt();
        msg = parcel.readString();
        resultMsg = parcel.readBundle();
    }
}
