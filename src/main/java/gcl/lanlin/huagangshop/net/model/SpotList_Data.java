/*
 * Models a spot-resource list response: a status string, a message and a list of rows describing
 * steel resources. Each row holds dimensions as text, several lock quantities and weights as
 * untyped Objects, and its price as a string. The only logic is in getSellPrice, which turns a
 * null or empty price into "0.00" and stores that back, so every later read of the same row
 * returns the same text. FuturesFragment requests these rows ten per page and appends them to the
 * list it hands to its adapter.
 */
package gcl.lanlin.huagangshop.net.model;

import android.text.TextUtils;

import java.util.List;

/**
 * Envelope; FuturesFragment treats status "0" as success and shows message to the user otherwise.
 */
public class SpotList_Data {

    private String status;
    private String message;
    /**
     * Null until set; getData returns the stored list itself, and FuturesFragment appends its rows
     * to its own shared list as the same row objects.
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

    public static class DataBean {

        private String companyName;
        private String resourceCode;
        /**
         * isSpecial and commend are plain ints with no logic attached in this model.
         */
        private int isSpecial;
        private String contractCode;
        private double singleWeight;
        /**
         * Width, length and thickness are text, in line with the string filters FuturesFragment
         * sends as widthMax, lengthMax and thicknessMax.
         */
        private String width;
        private String length;
        private String thickness;
        private String numberUnit;
        /**
         * Typed as Object, so no numeric type is fixed; callers must check for null and the
         * runtime type before casting.
         */
        private Object lockManualQuantity;
        private Object lockAutoQuantity;
        private int supplyQuantity;
        private String weightUnit;
        private Object lockManualWeight;
        private Object lockAutoWeight;
        /**
         * A double here, whereas the cart model keeps supplyWeight as a float.
         */
        private double supplyWeight;
        private String steelName;
        private String steelStandardName;
        private String steelTextureName;
        private String warehouseCompanyName;
        private String warehouseRegional;
        private String warehouseLocationCode;
        private String productPlace;
        private int resourceSource;
        private int shopSell;
        private int commend;
        /**
         * categoryName is also an Object rather than a String, so it needs the same checks before
         * use.
         */
        private Object categoryName;
        private int putaway;
        /**
         * putaway and isFreeze are only stored here; unlike the cart model, no selection gate
         * reads them.
         */
        private int isFreeze;
        private int warehouseInStatus;
        /**
         * Starts as an empty string, so a row built without a price still reports "0.00" from
         * getSellPrice.
         */
        private String sellPrice = "";

        public double getSupplyWeight() {
            return supplyWeight;
        }

        public void setSupplyWeight(double supplyWeight) {
            this.supplyWeight = supplyWeight;
        }

        /**
         * TextUtils.isEmpty is true for null and for zero length, so both become "0.00"; a string
         * of spaces is not empty and is returned unchanged. Example: null gives "0.00", while
         * "12.5" gives "12.5".
         */
        public String getSellPrice() {
            if (TextUtils.isEmpty(sellPrice)) {
                // The default is written back into the field, so the first call changes state and
                // later reads skip this branch.
                sellPrice = "0.00";
            }
            return sellPrice;
        }

        /**
         * Stores any value, null or empty included; the next getSellPrice call replaces either
         * with "0.00".
         */
        public void setSellPrice(String sellPrice) {
            this.sellPrice = sellPrice;
        }

        public Object getLockAutoWeight() {
            return lockAutoWeight;
        }

        public void setLockAutoWeight(Object lockAutoWeight) {
            this.lockAutoWeight = lockAutoWeight;
        }

        public int getWarehouseInStatus() {
            return warehouseInStatus;
        }

        public void setWarehouseInStatus(int warehouseInStatus) {
            this.warehouseInStatus = warehouseInStatus;
        }

        public int getIsFreeze() {
            return isFreeze;
        }

        public void setIsFreeze(int isFreeze) {
            this.isFreeze = isFreeze;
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

        public Object getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(Object categoryName) {
            this.categoryName = categoryName;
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

        public Object getLockManualWeight() {
            return lockManualWeight;
        }

        public void setLockManualWeight(Object lockManualWeight) {
            this.lockManualWeight = lockManualWeight;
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

        public String getNumberUnit() {
            return numberUnit;
        }

        public void setNumberUnit(String numberUnit) {
            this.numberUnit = numberUnit;
        }

        public Object getLockManualQuantity() {
            return lockManualQuantity;
        }

        public void setLockManualQuantity(Object lockManualQuantity) {
            this.lockManualQuantity = lockManualQuantity;
        }

        public Object getLockAutoQuantity() {
            return lockAutoQuantity;
        }

        public void setLockAutoQuantity(Object lockAutoQuantity) {
            this.lockAutoQuantity = lockAutoQuantity;
        }

        public int getResourceSource() {
            return resourceSource;
        }

        public void setResourceSource(int resourceSource) {
            this.resourceSource = resourceSource;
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

        public int getIsSpecial() {
            return isSpecial;
        }

        public void setIsSpecial(int isSpecial) {
            this.isSpecial = isSpecial;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public int getCommend() {
            return commend;
        }

        public void setCommend(int commend) {
            this.commend = commend;
        }

        public String getSteelStandardName() {
            return steelStandardName;
        }

        public void setSteelStandardName(String steelStandardName) {
            this.steelStandardName = steelStandardName;
        }

        public String getProductPlace() {
            return productPlace;
        }

        public void setProductPlace(String productPlace) {
            this.productPlace = productPlace;
        }

        public String getSteelName() {
            return steelName;
        }

        public void setSteelName(String steelName) {
            this.steelName = steelName;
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

        public String getContractCode() {
            return contractCode;
        }

        public void setContractCode(String contractCode) {
            this.contractCode = contractCode;
        }
    }
}
