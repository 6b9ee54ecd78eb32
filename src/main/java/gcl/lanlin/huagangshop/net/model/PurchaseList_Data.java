/*
 * Holds the purchase-request list reply, a status and message plus rows of DataBean. Each row is
 * Parcelable so it can travel inside an Intent. writeToParcel and the Parcel constructor move all
 * eighteen row fields in one fixed order, and CREATOR rebuilds a row on the receiving side from
 * that same order. A row handed from the list to the detail screen therefore arrives with the same
 * values. The outer reply class itself is not Parcelable and stays on the screen that received it.
 */
package gcl.lanlin.huagangshop.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Purchase requests (求购, /api/cx/askBuyList). Unlike most models the keys are snake_case.
 */
public class PurchaseList_Data {

    private String status;
    private String message;
    /**
     * Stays null until set or filled from a reply, so callers should check it before iterating.
     */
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
     * One purchase request; long_buy 1 marks a long-term request and create_time is in epoch
     * milliseconds. Parcelable (and not Serializable, which would make putExtra ambiguous) because
     * the list hands the tapped row to the detail screen.
     */
    public static class DataBean implements Parcelable {

        private int id;
        private int long_buy;
        private String steel_name;
        private String steel_texture_name;
        private String steel_standard_name;
        private String product_place;
        private double price;
        private String weight_unit;
        private long create_time;
        private int quantity;
        private double weight;
        private String province_name;
        private String city_name;
        private String district_name;
        private String warehouse_company_name;
        private String linkman;
        private String mobile;
        private String company_name;

        /**
         * The no-argument constructor lets a row be created empty and filled field by field, apart
         * from the Parcel path below.
         */
        public DataBean() {
        }

        /**
         * Parcel values carry no names, only positions, so reads must follow the exact order of
         * writeToParcel. Moving, adding or dropping a field on one side only would shift every
         * later read into the wrong field.
         */
        protected DataBean(Parcel in) {
            id = in.readInt();
            long_buy = in.readInt();
            steel_name = in.readString();
            steel_texture_name = in.readString();
            steel_standard_name = in.readString();
            product_place = in.readString();
            price = in.readDouble();
            weight_unit = in.readString();
            // Types must match as well as order: create_time goes through writeLong and readLong,
            // and price and weight go through doubles.
            create_time = in.readLong();
            quantity = in.readInt();
            weight = in.readDouble();
            province_name = in.readString();
            city_name = in.readString();
            district_name = in.readString();
            warehouse_company_name = in.readString();
            linkman = in.readString();
            mobile = in.readString();
            company_name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This mirrors the Parcel constructor field for field. A new field needs a write here
            // and a read at the same position there.
            dest.writeInt(id);
            dest.writeInt(long_buy);
            dest.writeString(steel_name);
            dest.writeString(steel_texture_name);
            dest.writeString(steel_standard_name);
            dest.writeString(product_place);
            dest.writeDouble(price);
            dest.writeString(weight_unit);
            dest.writeLong(create_time);
            dest.writeInt(quantity);
            dest.writeDouble(weight);
            dest.writeString(province_name);
            dest.writeString(city_name);
            dest.writeString(district_name);
            dest.writeString(warehouse_company_name);
            dest.writeString(linkman);
            dest.writeString(mobile);
            dest.writeString(company_name);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no row field is a file descriptor.
            return 0;
        }

        /**
         * The Parcelable mechanism looks up this static field by its name CREATOR to rebuild rows,
         * for example when the detail screen reads the row back from its Intent. newArray serves
         * typed arrays of rows.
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

        public int getLong_buy() {
            return long_buy;
        }

        public String getSteel_name() {
            return steel_name;
        }

        public String getSteel_texture_name() {
            return steel_texture_name;
        }

        public String getSteel_standard_name() {
            return steel_standard_name;
        }

        public String getProduct_place() {
            return product_place;
        }

        public double getPrice() {
            return price;
        }

        public String getWeight_unit() {
            return weight_unit;
        }

        /**
         * Epoch milliseconds can go straight into MyUtils.getTimeAll, which formats them in the
         * device's default time zone.
         */
        public long getCreate_time() {
            return create_time;
        }

        public int getQuantity() {
            return quantity;
        }

        public double getWeight() {
            return weight;
        }

        public String getProvince_name() {
            return province_name;
        }

        /**
         * Only id, the three location names and mobile have setters. Inside this class, the other
         * fields are assigned only by the Parcel constructor.
         */
        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getDistrict_name() {
            return district_name;
        }

        public void setDistrict_name(String district_name) {
            this.district_name = district_name;
        }

        public String getWarehouse_company_name() {
            return warehouse_company_name;
        }

        public String getLinkman() {
            return linkman;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCompany_name() {
            return company_name;
        }
    }
}
