/*
 * Holds a result with status and message strings and one DataBean carrying two lists: salesman
 * entries (name, id, phone, company id) and goods entries with product, warehouse, stock and price
 * fields. Methods are plain getters and setters with no checks or copies, so stored lists are
 * shared with whoever passed them in. The two lists are not linked by any code here; for example,
 * no goods companyId is ever matched against a salesman's companyId. Unset fields read as null for
 * objects and 0 for numbers.
 */
package gcl.lanlin.huagangshop.net.model;

import java.util.List;

/**
 * data is a single object here, not a list as in SaleOrderBean, so callers reach the goods through
 * getData().getList().
 */
public class SettlementList_Data {

    private String status;
    private String message;
    /**
     * Null until setData is called; check it before reading either inner list.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Either list may be null on its own, so check each one before looping.
     */
    public static class DataBean {
        private List<SalesmanListBean> salesmanList;
        private List<ListBean> list;

        /**
         * Returns the stored list, not a copy; edits through it change this object.
         */
        public List<SalesmanListBean> getSalesmanList() {
            return salesmanList;
        }

        /**
         * Keeps the caller's list by reference, so later additions to it show up here.
         */
        public void setSalesmanList(List<SalesmanListBean> salesmanList) {
            this.salesmanList = salesmanList;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }


        /**
         * salesmanUserId and companyId are int and read 0 when never set, so 0 cannot be told
         * apart from a missing id.
         */
        public static class SalesmanListBean {

            private String userName;
            private int salesmanUserId;
            /**
             * Kept as a String, so leading zeros and symbols such as '+' are preserved, which an
             * int could not hold.
             */
            private String phone;
            private int companyId;

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public int getSalesmanUserId() {
                return salesmanUserId;
            }

            public void setSalesmanUserId(int salesmanUserId) {
                this.salesmanUserId = salesmanUserId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public int getCompanyId() {
                return companyId;
            }

            public void setCompanyId(int companyId) {
                this.companyId = companyId;
            }
        }

        /**
         * Goods entry. Its fields are a subset of SaleOrderBean.DataBean.ListBean plus id,
         * shopSell, number, companyId and putaway, and some shared fields have different types.
         */
        public static class ListBean {

            private String resourceCode;
            private int isFreeze;   //是否冻结
            /**
             * int here but double in SaleOrderBean's items, so a price such as 3850.5 cannot be
             * stored; casting it in gives 3850.
             */
            private int sellPrice;
            private String steelTextureName;
            private String steelStandardName;
            /**
             * Reads 0 when never set; no uniqueness among entries is checked here.
             */
            private int id;
            private String steelName;
            private String productPlace;
            private String warehouseRegional;
            /**
             * Raw int with no range check, like putaway below.
             */
            private int shopSell;
            private String warehouseCompanyName;
            private int supplyQuantity;
            private int companyId;
            /**
             * Held apart from supplyQuantity and lockAutoQuantity; no sum or limit between them is
             * checked.
             */
            private int number;
            private String warehouseLocationCode;
            private String weightUnit;  //计量方式 吨 支
            /**
             * double, so per-piece weights such as 0.125 keep their fraction, unlike the int
             * counts around it.
             */
            private double singleWeight;
            private String numberUnit;
            private int lockAutoQuantity;
            private double supplyWeight;
            private int status;   //状态
            private int resourceSource;   //货源类型
            private int putaway;


            /**
             * int, so any value is accepted, not only 0 and 1.
             */
            private int warehouseInStatus; //是否入库

            /**
             * Returns an int, so integer division truncates: with 3851, sellPrice / 2 gives 1925.
             */
            public int getSellPrice() {
                return sellPrice;
            }

            public void setSellPrice(int sellPrice) {
                this.sellPrice = sellPrice;
            }

            public int getWarehouseInStatus() {
                return warehouseInStatus;
            }

            public void setWarehouseInStatus(int warehouseInStatus) {
                this.warehouseInStatus = warehouseInStatus;
            }

            public int getResourceSource() {
                return resourceSource;
            }

            public void setResourceSource(int resourceSource) {
                this.resourceSource = resourceSource;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getWeightUnit() {
                return weightUnit;
            }

            public void setWeightUnit(String weightUnit) {
                this.weightUnit = weightUnit;
            }

            public int getIsFreeze() {
                return isFreeze;
            }

            public void setIsFreeze(int isFreeze) {
                this.isFreeze = isFreeze;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public String getResourceCode() {
                return resourceCode;
            }

            public void setResourceCode(String resourceCode) {
                this.resourceCode = resourceCode;
            }

            public int getPutaway() {
                return putaway;
            }

            public void setPutaway(int putaway) {
                this.putaway = putaway;
            }

            public String getSteelTextureName() {
                return steelTextureName;
            }

            public void setSteelTextureName(String steelTextureName) {
                this.steelTextureName = steelTextureName;
            }

            public String getSteelStandardName() {
                return steelStandardName;
            }

            public void setSteelStandardName(String steelStandardName) {
                this.steelStandardName = steelStandardName;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getSteelName() {
                return steelName;
            }

            public void setSteelName(String steelName) {
                this.steelName = steelName;
            }

            public String getProductPlace() {
                return productPlace;
            }

            public void setProductPlace(String productPlace) {
                this.productPlace = productPlace;
            }

            public String getWarehouseRegional() {
                return warehouseRegional;
            }

            public void setWarehouseRegional(String warehouseRegional) {
                this.warehouseRegional = warehouseRegional;
            }

            public int getShopSell() {
                return shopSell;
            }

            public void setShopSell(int shopSell) {
                this.shopSell = shopSell;
            }

            public String getWarehouseCompanyName() {
                return warehouseCompanyName;
            }

            public void setWarehouseCompanyName(String warehouseCompanyName) {
                this.warehouseCompanyName = warehouseCompanyName;
            }

            public int getSupplyQuantity() {
                return supplyQuantity;
            }

            public void setSupplyQuantity(int supplyQuantity) {
                this.supplyQuantity = supplyQuantity;
            }

            public int getCompanyId() {
                return companyId;
            }

            public void setCompanyId(int companyId) {
                this.companyId = companyId;
            }

            public String getWarehouseLocationCode() {
                return warehouseLocationCode;
            }

            public void setWarehouseLocationCode(String warehouseLocationCode) {
                this.warehouseLocationCode = warehouseLocationCode;
            }

            public double getSingleWeight() {
                return singleWeight;
            }

            public void setSingleWeight(double singleWeight) {
                this.singleWeight = singleWeight;
            }

            public String getNumberUnit() {
                return numberUnit;
            }

            public void setNumberUnit(String numberUnit) {
                this.numberUnit = numberUnit;
            }

            public int getLockAutoQuantity() {
                return lockAutoQuantity;
            }

            public void setLockAutoQuantity(int lockAutoQuantity) {
                this.lockAutoQuantity = lockAutoQuantity;
            }

            public double getSupplyWeight() {
                return supplyWeight;
            }

            /**
             * Stores the value as given; nothing recomputes it from singleWeight and
             * supplyQuantity.
             */
            public void setSupplyWeight(double supplyWeight) {
                this.supplyWeight = supplyWeight;
            }
        }
    }
}
