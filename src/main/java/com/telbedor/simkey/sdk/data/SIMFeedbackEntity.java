/*
 * Carries one feedback record (a message, an int state, a result Bundle and a creation time) and
 * passes it between processes as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the four fields in the same order: time, state, msg, resultMsg.
 */
package com.telbedor.simkey.sdk.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class SIMFeedbackEntity implements Parcelable {
    private String msg;
    private Bundle resultMsg;
    private int state;
    private long time;

    public SIMFeedbackEntity() {
        // The time is taken once here and has no setter. A copy read from a Parcel keeps the
        // writer's time, not the reader's clock.
        time = System.currentTimeMillis();
        // Starts with an empty Bundle so callers can add results at once. setResultMsg may still
        // replace it with null.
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
        String resultText = "null";
        // Covers a null stored through setResultMsg.
        if (null != resultMsg) {
            resultText = resultMsg.toString();
        }
        return "SIMFeedbackEntity{" +
                "time=" + time +
                ", state=" + state +
                ", msg='" + this.msg + '\'' +
                ", resultMsg=" + resultText +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(time);
        dest.writeInt(state);
        dest.writeString(msg);
        dest.writeBundle(resultMsg);
    }

    public static final Creator<SIMFeedbackEntity> CREATOR = new Creator<SIMFeedbackEntity>() {
        @Override
        public SIMFeedbackEntity createFromParcel(Parcel in) {
            return new SIMFeedbackEntity(in);
        }

        @Override
        public SIMFeedbackEntity[] newArray(int size) {
            return new SIMFeedbackEntity[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Changing one side alone
     * misaligns every field after the change.
     */
    public SIMFeedbackEntity(Parcel in) {
        time = in.readLong();
        state = in.readInt();
        msg = in.readString();
        resultMsg = in.readBundle();
    }
}
