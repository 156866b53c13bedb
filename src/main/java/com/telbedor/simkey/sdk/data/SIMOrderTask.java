/*
 * Holds one order as a unit of work. The two-argument constructor copies fields from an order
 * entity and an app entity; payload bytes, an IV and a Part are attached afterwards through
 * setters. Tasks sort by priority alone, while equals and hashCode use seven fixed fields, so
 * payload, params, URLs and part never affect equality. clone gives the copy its own params
 * Bundle, byte arrays and Part.
 */
package com.telbedor.simkey.sdk.data;

import android.os.Bundle;

import com.telbedor.simkey.pivot.data.SIMAppEntity;
import com.telbedor.simkey.pivot.data.SIMOrderEntity;

import java.util.Objects;

public class SIMOrderTask implements Comparable<SIMOrderTask>, Cloneable {
    private String qmsName;
    private String appPkg;
    private String receptionUrl;
    private String unifiedIdUrl;
    private String unifyIdAppId;
    private int orderId;
    private long createTime;
    private String id;
    private int orderPriority;
    private String des;
    private Bundle params;
    /**
     * Both stay null until setData or setIV is called.
     */
    private byte[] data = null;
    private byte[] IV = null;

    private SIMOrderTask.Part part;

    /**
     * Wraps one index. A clone is a separate object with the same index.
     */
    public static class Part implements Cloneable {
        private int index;

        public Part(int index) {
            this.index = index;
        }

        /**
         * Reads the index of the given part. A null argument throws NullPointerException.
         */
        public static int indexOf(Part part) {
            return part.index;
        }

        public int getIndex() {
            return index;
        }

        @Override
        public Object clone() {
            // Part implements Cloneable, so super.clone succeeds. The catch only routes a
            // throwable through rethrow, so no checked exception appears in the signature.
            try {
                return super.clone();
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Rethrows any throwable unchecked, without wrapping it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public SIMOrderTask() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SIMOrderTask orderTask = (SIMOrderTask) o;
        // Compares orderId, createTime, orderPriority, id, qmsName, appPkg and des. receptionUrl,
        // unifiedIdUrl, unifyIdAppId, params, data, IV and part are ignored.
        return orderId == orderTask.orderId &&
                createTime == orderTask.createTime &&
                orderPriority == orderTask.orderPriority &&
                Objects.equals(id, orderTask.id) &&
                Objects.equals(qmsName, orderTask.qmsName) &&
                Objects.equals(appPkg, orderTask.appPkg) &&
                Objects.equals(des, orderTask.des);
    }

    public String getAppPkg() {
        return appPkg;
    }

    public long getCreateTime() {
        return createTime;
    }

    public byte[] getData() {
        return data;
    }

    public String getDes() {
        return des;
    }

    public byte[] getIV() {
        return IV;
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

    /**
     * Throws NullPointerException when setPart was never called, because Part.indexOf dereferences
     * its argument.
     */
    public int getPartIndex() {
        return Part.indexOf(part);
    }

    public String getQmsName() {
        return qmsName;
    }

    public String getReceptionUrl() {
        return receptionUrl;
    }

    public String getUnifiedIdUrl() {
        return unifiedIdUrl;
    }

    public String getUnifyIdAppId() {
        return unifyIdAppId;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal tasks get equal hashes.
        // Changing one method without the other breaks HashMap and HashSet lookups.
        return Objects.hash(qmsName, appPkg, orderId, createTime, id, orderPriority, des);
    }

    /**
     * Stores the caller's array itself, so later writes to that array show through getData. setIV
     * behaves the same way.
     */
    public void setData(byte[] buffer) {
        data = buffer;
    }

    public void setIV(byte[] buffer) {
        IV = buffer;
    }

    public void setPart(Part part) {
        this.part = part;
    }

    @Override
    public String toString() {
        return "SIMOrderTask{" +
                "orderId=" + orderId +
                ", appPkg=" + appPkg +
                ", createTime=" + createTime +
                ", id='" + id + '\'' +
                ", orderPriority=" + orderPriority +
                ", des='" + des + '\'' +
                ", params=" + params +
                '}';
    }

    @Override
    public SIMOrderTask clone() {
        SIMOrderTask task = null;
        try {
            // super.clone already copies every field by reference, including receptionUrl and
            // unifiedIdUrl. The assignments below set the same values again, and the null-checked
            // blocks replace shared references with copies.
            task = (SIMOrderTask) super.clone();
            task.appPkg = appPkg;
            task.qmsName = qmsName;
            task.unifyIdAppId = unifyIdAppId;
            task.orderId = orderId;
            task.createTime = createTime;
            task.id = id;
            task.orderPriority = orderPriority;
            task.des = des;
            if (null != params) {
                // Bundle.clone gives a new Bundle with the same mappings. Top-level puts on the
                // copy do not reach the original, but mutable values inside it are still shared.
                task.params = (Bundle) params.clone();
            }
            if (null != data) {
                // Copies element by element into a new array of the same length. A 32-byte payload
                // becomes a separate 32-byte array with equal contents.
                task.data = new byte[data.length];
                for (int i = 0; i < data.length; i++) {
                    task.data[i] = data[i];
                }
            }
            if (null != IV) {
                task.IV = new byte[IV.length];
                for (int i = 0; i < IV.length; i++) {
                    task.IV[i] = IV[i];
                }
            }
            if (null != part) {
                task.part = (Part) part.clone();
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return task;
    }

    @Override
    public int compareTo(SIMOrderTask o) {
        // Orders ascending by orderPriority only: priority 1 against 3 gives a negative result, so
        // 1 sorts first. Equal priorities give 0 even when equals is false.
        return Integer.compare(orderPriority, o.getOrderPriority());
    }

    /**
     * Copies the app's package, name, URLs and app id, then the order's fields. params is stored
     * as getParams returns it, with no clone here. data, IV and part stay unset.
     */
    public SIMOrderTask(SIMOrderEntity orderEntity, SIMAppEntity info) {
        this.appPkg = info.getAppPackage();
        this.qmsName = info.getQuantumName();
        this.receptionUrl = info.getReception_url();
        this.unifiedIdUrl = info.getUnified_id_url();
        this.unifyIdAppId = info.getUnifyIdAppId();
        this.orderId = orderEntity.getOrderId();
        this.createTime = orderEntity.getCreateTime();
        this.id = orderEntity.getId();
        this.orderPriority = orderEntity.getOrderPriority();
        this.des = orderEntity.getDes();
        this.params = orderEntity.getParams();
    }
}
