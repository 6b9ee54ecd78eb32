/*
 * Holds one response carrying a status, a message and a list of product rows, with a plain getter
 * and setter per field. Setters store what they are given with no checks or copies, and nothing is
 * computed, so a field left unset stays null, or zero for numbers.
 */
package gcl.lanlin.huagangshop.net.model;

import java.util.List;

/**
 * Unlike HomePageList_Data, data here is a flat list of rows rather than categories that hold
 * rows.
 */
public class Commend_Data {

    /**
     * status is a String, not a number, so compare it with equals rather than ==.
     */
    private String status;
    private String message;
    /**
     * Null until set; getData returns the stored list itself, so changes made through it show in
     * this instance.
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
     * One product row; its size fields are strings and its price and count fields mix int and
     * double, so parse or convert before doing arithmetic across them.
     */
    public static class DataBean {

        private String steelStandardName;
        /**
         * length, thickness and width are text, so a value such as "6.0" must be parsed before use
         * as a number.
         */
        private String length;
        /**
         * double, so fractional weights keep their decimals.
         */
        private double singleWeight;
        private String numberUnit;
        private String productPlace;
        private String thickness;
        private String resourceCode;
        /**
         * psell is double while csell, cabs, sellPrice and sellPriceLast are int, so only psell
         * can hold a fraction such as 12.5.
         */
        private double psell;
        private String width;
        private int supplyQuantity;
        private String steelTextureName;
        private double supplyWeight;
        private String steelName;
        /**
         * sellPrice is int here but double in HomePageList_Data.DataBean.ItemBean, so the two row
         * types can't share price code without a conversion.
         */
        private int sellPrice;
        private String warehouseCompanyName;
        private int csell;
        private String warehouseRegional;
        private String weightUnit;
        private int cabs;
        /**
         * The last of four fields this row has that ItemBean lacks: psell, csell, cabs and
         * sellPriceLast.
         */
        private int sellPriceLast;

        /**
         * The getters and setters below follow a different order from the fields and only read or
         * write their own field.
         */
        public int getSellPrice() {
            return sellPrice;
        }

        public void setSellPrice(int sellPrice) {
            this.sellPrice = sellPrice;
        }

        public int getCabs() {
            return cabs;
        }

        public void setCabs(int cabs) {
            this.cabs = cabs;
        }

        public String getWeightUnit() {
            return weightUnit;
        }

        public void setWeightUnit(String weightUnit) {
            this.weightUnit = weightUnit;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getResourceCode() {
            return resourceCode;
        }

        public void setResourceCode(String resourceCode) {
            this.resourceCode = resourceCode;
        }

        public String getSteelTextureName() {
            return steelTextureName;
        }

        public void setSteelTextureName(String steelTextureName) {
            this.steelTextureName = steelTextureName;
        }

        public int getSellPriceLast() {
            return sellPriceLast;
        }

        public void setSellPriceLast(int sellPriceLast) {
            this.sellPriceLast = sellPriceLast;
        }

        public String getSteelStandardName() {
            return steelStandardName;
        }

        public void setSteelStandardName(String steelStandardName) {
            this.steelStandardName = steelStandardName;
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

        public int getCsell() {
            return csell;
        }

        public void setCsell(int csell) {
            this.csell = csell;
        }

        public String getWarehouseCompanyName() {
            return warehouseCompanyName;
        }

        public void setWarehouseCompanyName(String warehouseCompanyName) {
            this.warehouseCompanyName = warehouseCompanyName;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public String getThickness() {
            return thickness;
        }

        public void setThickness(String thickness) {
            this.thickness = thickness;
        }

        public int getSupplyQuantity() {
            return supplyQuantity;
        }

        public void setSupplyQuantity(int supplyQuantity) {
            this.supplyQuantity = supplyQuantity;
        }

        public double getPsell() {
            return psell;
        }

        public void setPsell(double psell) {
            this.psell = psell;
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

        /**
         * supplyWeight is double while supplyQuantity is int, so quantities are whole units and
         * weights may be fractional.
         */
        public double getSupplyWeight() {
            return supplyWeight;
        }

        public void setSupplyWeight(double supplyWeight) {
            this.supplyWeight = supplyWeight;
        }
    }
}
