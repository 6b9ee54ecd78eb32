/*
 * Gson target for the address-list reply, holding a status, a message and a list of addresses.
 * Each address can also travel between screens as a Parcelable: writeToParcel writes its eleven
 * fields and the Parcel constructor reads them back in the same order, with CREATOR rebuilding
 * single items and arrays.
 */
package gcl.lanlin.huagangshop.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Shipping addresses of the user (/api/cx/shippingAddressList). The keys are snake_case, as the
 * server sends them.
 */
public class AddressList_Data {

    private String status;
    private String message;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One address; def 1 marks the default one. Parcelable, because the address screen hands the
     * whole list to the edit screen.
     */
    public static class DataBean implements Parcelable {

        /**
         * id and def are primitive ints, so a key missing from the JSON leaves them at 0, which is
         * not the default marker 1.
         */
        private int id;
        private String delivery_name;
        private String phone;
        /**
         * Region ids are read as strings and sit next to their display names, one id/name pair
         * each for province, city and district.
         */
        private String province_id;
        private String province_name;
        private String city_id;
        private String city_name;
        private String district_id;
        private String district_name;
        private String receive;
        private int def;

        /**
         * No-argument constructor, so an empty address can be created before its fields are set.
         */
        public DataBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: int id, nine strings, int def. A new
         * field has to go at the same position in both methods, or every later value lands in the
         * wrong field.
         */
        protected DataBean(Parcel in) {
            id = in.readInt();
            delivery_name = in.readString();
            phone = in.readString();
            province_id = in.readString();
            province_name = in.readString();
            city_id = in.readString();
            city_name = in.readString();
            district_id = in.readString();
            district_name = in.readString();
            receive = in.readString();
            def = in.readInt();
        }

        /**
         * Null strings survive the trip, since Parcel.writeString accepts null and readString
         * returns it as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(delivery_name);
            dest.writeString(phone);
            dest.writeString(province_id);
            dest.writeString(province_name);
            dest.writeString(city_id);
            dest.writeString(city_name);
            dest.writeString(district_id);
            dest.writeString(district_name);
            dest.writeString(receive);
            dest.writeInt(def);
        }

        @Override
        public int describeContents() {
            // 0 because the object holds no file descriptors.
            return 0;
        }

        /**
         * Parcelable requires this public static CREATOR field; reading parcelable extras and
         * lists uses it to rebuild each address and to allocate arrays of them.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDelivery_name() {
            return delivery_name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProvince_id() {
            return province_id;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public String getCity_id() {
            return city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getDistrict_id() {
            return district_id;
        }

        public String getDistrict_name() {
            return district_name;
        }

        public void setDistrict_name(String district_name) {
            this.district_name = district_name;
        }

        public String getReceive() {
            return receive;
        }

        public int getDef() {
            return def;
        }

        public void setDef(int def) {
            this.def = def;
        }
    }
}
