/*
 * Describes key totals and key remainders across all apps, plus a list with one entry per app. The
 * outer class only holds values, and every count is kept as a String with no numeric parsing here.
 * The nested SingleApp implements Parcelable so entries can pass through Android Parcels. Its
 * writeToParcel method and its Parcel constructor must handle the four fields in the same order.
 */
package com.telbedor.simkey.sdk.data.response.quantum;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

public class QMSSpaceAppInfoBean {
    private String AllApp_key_Total;
    private String AllApp_key_remainder;
    /**
     * The field shares its name with the nested type SingleApp; in List<SingleApp> the name still
     * resolves to the type, because a type argument is read as a type.
     */
    private List<SingleApp> SingleApp;

    /**
     * The list reference is stored as passed, and null is accepted, in which case getSingleApp
     * returns null.
     */
    public void setSingleApp(List<SingleApp> singleApp){
        this.SingleApp = singleApp;
    }

    public String getAllApp_key_Total() {
        return AllApp_key_Total;
    }

    public String getAllApp_key_remainder() {
        return AllApp_key_remainder;
    }

    public List<SingleApp> getSingleApp() {
        return SingleApp;
    }

    public void setAllApp_key_Total(String allApp_key_Total) {
        AllApp_key_Total = allApp_key_Total;
    }

    public void setAllApp_key_remainder(String allApp_key_remainder) {
        AllApp_key_remainder = allApp_key_remainder;
    }

    /**
     * One app's entry: its name, key total, key position and key remainder, all as strings.
     */
    public static class SingleApp implements Parcelable {

        private String app_name;
        private String key_Total;
        private String key_position;
        private String key_remainder;

        public String getApp_name() {
            return app_name;
        }

        public String getKey_Total() {
            return key_Total;
        }

        public String getKey_position() {
            return key_position;
        }

        public String getKey_remainder() {
            return key_remainder;
        }

        @Override
        public int hashCode() {
            // Objects.hash combines all four fields and accepts nulls, so an entry with unset
            // fields still hashes.
            return Objects.hash(app_name, key_Total, key_position, key_remainder);
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public void setKey_Total(String key_Total) {
            this.key_Total = key_Total;
        }

        public void setKey_position(String key_position) {
            this.key_position = key_position;
        }

        public void setKey_remainder(String key_remainder) {
            this.key_remainder = key_remainder;
        }

        /**
         * Leaves all four fields null; it must be declared explicitly because declaring the Parcel
         * constructor removes the default one.
         */
        public SingleApp(){}

        @Override
        public String toString() {
            return "SingleApp{" +
                    "app_name='" + app_name + '\'' +
                    ", key_Total='" + key_Total + '\'' +
                    ", key_position='" + key_position + '\'' +
                    ", key_remainder='" + key_remainder + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor or other special object.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            // Writes the strings in a fixed order: name, total, position, remainder. If this order
            // changes without the Parcel constructor changing too, the values land in the wrong
            // fields.
            dest.writeString(app_name);
            dest.writeString(key_Total);
            dest.writeString(key_position);
            dest.writeString(key_remainder);

        }

        /**
         * Android looks up this static CREATOR to rebuild entries from a Parcel through the Parcel
         * constructor and to allocate typed arrays.
         */
        public static final Parcelable.Creator<SingleApp> CREATOR = new Creator<SingleApp>() {
            @Override
            public SingleApp createFromParcel(Parcel source) {
                return new SingleApp(source);
            }

            @Override
            public SingleApp[] newArray(int size) {
                return new SingleApp[size];
            }
        };


        public SingleApp(Parcel source){
            // Reads the strings back in the same order writeToParcel wrote them; a null that was
            // written comes back as null.
            app_name = source.readString();
            key_Total = source.readString();
            key_position = source.readString();
            key_remainder = source.readString();
        }
    }

}
