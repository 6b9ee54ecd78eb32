/*
 * Holds one response in two levels: a list of categories, each with its own list of product rows.
 * Every class only stores fields through plain getters and setters, with no checks or copies, so
 * absent values stay null, or zero for numbers. To reach a row, walk getData, then getItem on each
 * category, and either list may be null.
 */
package gcl.lanlin.huagangshop.net.model;

import java.util.List;

/**
 * Same status and message shape as Commend_Data, but its data list holds categories, not rows.
 */
public class HomePageList_Data {

    private String status;
    private String message;
    /**
     * Null until set; the getter hands back the stored list itself.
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
     * One category; its product rows sit in item.
     */
    public static class DataBean {

        /**
         * id is an int, the same type as operateUserId, while parentId below is untyped.
         */
        private int id;
        /**
         * Object, so it may hold null, a number or any other value; cast it only after an
         * instanceof check.
         */
        private Object parentId;
        private String categoryName;
        /**
         * long rather than int, so values above 2147483647 fit without overflow.
         */
        private long operateTime;
        /**
         * categoryadImg and categoryImg are two separate string fields; nothing here links one to
         * the other.
         */
        private String categoryadImg;
        private String operateUserName;
        private int operateUserId;
        private String categoryImg;
        /**
         * int with no range check, so any whole number can be stored.
         */
        private int categoryLevel;
        /**
         * Null until set; getItem returns this list itself, so edits made through it change the
         * category.
         */
        private List<ItemBean> item;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getParentId() {
            return parentId;
        }

        public void setParentId(Object parentId) {
            this.parentId = parentId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public long getOperateTime() {
            return operateTime;
        }

        public void setOperateTime(long operateTime) {
            this.operateTime = operateTime;
        }

        public String getCategoryadImg() {
            return categoryadImg;
        }

        public void setCategoryadImg(String categoryadImg) {
            this.categoryadImg = categoryadImg;
        }

        public String getOperateUserName() {
            return operateUserName;
        }

        public void setOperateUserName(String operateUserName) {
            this.operateUserName = operateUserName;
        }

        public int getOperateUserId() {
            return operateUserId;
        }

        public void setOperateUserId(int operateUserId) {
            this.operateUserId = operateUserId;
        }

        public String getCategoryImg() {
            return categoryImg;
        }

        public void setCategoryImg(String categoryImg) {
            this.categoryImg = categoryImg;
        }

        public int getCategoryLevel() {
            return categoryLevel;
        }

        public void setCategoryLevel(int categoryLevel) {
            this.categoryLevel = categoryLevel;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public void setItem(List<ItemBean> item) {
            this.item = item;
        }

        /**
         * One product row; it shares sixteen fields with Commend_Data.DataBean, which adds psell,
         * csell, cabs and sellPriceLast, so a row of one type must be copied field by field into
         * the other.
         */
        public static class ItemBean {

            private String steelStandardName;
            /**
             * length, thickness and width are strings, so a value like "2.5" must be parsed before
             * any arithmetic.
             */
            private String length;
            private double singleWeight;
            private String numberUnit;
            private String productPlace;
            private String thickness;
            private String resourceCode;
            private String width;
            private int supplyQuantity;
            private String steelTextureName;
            private double supplyWeight;
            private String steelName;
            /**
             * double here but int in Commend_Data.DataBean, so a price like 12.5 keeps its
             * fraction only in this class.
             */
            private double sellPrice;
            private String warehouseCompanyName;
            private String warehouseRegional;
            private String weightUnit;

            /**
             * The getters and setters below only read or write their own field, in a different
             * order from the declarations.
             */
            public double getSellPrice() {
                return sellPrice;
            }

            public void setSellPrice(double sellPrice) {
                this.sellPrice = sellPrice;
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

            /**
             * supplyQuantity is int while supplyWeight is double, so counts are whole but weights
             * may carry decimals.
             */
            public int getSupplyQuantity() {
                return supplyQuantity;
            }

            public void setSupplyQuantity(int supplyQuantity) {
                this.supplyQuantity = supplyQuantity;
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

            public double getSupplyWeight() {
                return supplyWeight;
            }

            public void setSupplyWeight(double supplyWeight) {
                this.supplyWeight = supplyWeight;
            }
        }
    }
}
