/*
 * Models a shopping-cart list response as a status string, a message and a list of rows. Each row
 * carries one steel resource's dimensions, warehouse, quantities, units and price, plus a
 * client-side selection flag. Apart from plain accessors, the only logic is the selection gate in
 * setChecked. That gate reads the static edit-mode flags on ShoppingFragment and ShopCarActivity
 * at call time, so its result depends on screen state held outside the row. Because the gate also
 * reads isFreeze and putaway, those two must already hold their final values when setChecked is
 * called; values set afterwards do not change a selection already made.
 */
package gcl.lanlin.huagangshop.net.model;

import gcl.lanlin.huagangshop.ui.ShoppingFragment;
import gcl.lanlin.huagangshop.ui.shop.ShopCarActivity;

import java.util.List;

/**
 * Outer envelope; status is kept as a String, unlike the int status on each row, so compare it as
 * text.
 */
public class ShopCarList_Data {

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

    /**
     * Returns the stored reference, null until setData is called, so callers see and change the
     * same list rather than a copy made here.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String companyName;
        /**
         * Row-level status, an int that is separate from the envelope's String status of the same
         * name.
         */
        private int status;
        private String resourceCode;
        /**
         * singleWeight is a double while supplyWeight below is a float, so arithmetic mixing the
         * two is carried out in double.
         */
        private double singleWeight;
        /**
         * Width, length and thickness are held as text; any numeric comparison or sum needs
         * parsing by the caller.
         */
        private String width;
        private String length;
        private String thickness;
        /**
         * Item count as an int; setNumber stores any value, zero and negatives included, with no
         * check.
         */
        private int number;
        private String steelName;
        private String steelStandardName;
        private String steelTextureName;
        private String warehouseCompanyName;
        private String warehouseRegional;
        private String warehouseLocationCode;
        private String productPlace;
        private int supplyQuantity;
        private float supplyWeight;
        private String numberUnit;
        private String weightUnit;
        private int resourceSource;
        private int shopSell;
        private int putaway;
        /**
         * isFreeze and putaway are compared only with 1 in setChecked: 1 in either blocks
         * selection outside edit mode, and any other value allows it. Example: isFreeze 1, putaway
         * 0 and both flags false, so setChecked(true) leaves isChecked unchanged; with isFreeze 2
         * the same call sets it to true.
         */
        private int isFreeze;
        private int warehouseInStatus;
        /**
         * Price as a double; unlike the spot-list model, no default is substituted when it is
         * absent, so an unset price reads as 0.0.
         */
        private double sellPrice;
        //判断是否被选中
        private boolean isChecked;

        /**
         * Returns the stored flag without re-checking freeze or putaway. A row checked while edit
         * mode was on keeps reporting true after edit mode ends, even if it is frozen or delisted.
         */
        public boolean isChecked() {
            return isChecked;
        }

        /**
         * Selection is gated. In edit mode (ShoppingFragment.flag or ShopCarActivity.flag true)
         * every row accepts the new value, including frozen or delisted ones, so they can be
         * deleted. Otherwise the call is ignored when isFreeze or putaway equals 1, so such rows
         * keep whatever state they had. A row already checked stays checked, and a later uncheck
         * is dropped too.
         */
        public void setChecked(boolean checked) {
            // Either static flag is enough to open the gate. Both are read on every call, so
            // toggling edit mode changes how later calls behave but leaves rows already set
            // untouched.
            if (ShoppingFragment.flag || ShopCarActivity.flag) {
                isChecked = checked;
            } else if (isFreeze != 1 && putaway != 1) {
                // 冻结或下架的商品不可选中
                isChecked = checked;
            }
        }

        public double getSellPrice() {
            return sellPrice;
        }

        public void setSellPrice(double sellPrice) {
            this.sellPrice = sellPrice;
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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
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

        public float getSupplyWeight() {
            return supplyWeight;
        }

        public void setSupplyWeight(float supplyWeight) {
            this.supplyWeight = supplyWeight;
        }

    }
}
