/*
 * Holds one response as plain mutable state: a status string, a message string and a list of order
 * records, each of which carries its own list of line-item records. The nesting runs three levels,
 * from MyOrder_Data to DataBean to DetailListBean, and each level reaches the next only through a
 * list getter and setter. No method computes, validates or converts anything. Each getter returns
 * its field as stored and each setter overwrites it, so calls need no particular order. Until a
 * setter runs, numeric fields read as zero and String and List fields read as null, so callers
 * must null-check data and detailList before iterating.
 */
package gcl.lanlin.huagangshop.net.model;

import java.util.List;

/**
 * Top-level container. Nothing here interprets status or message, so deciding whether a response
 * succeeded is left to whoever reads these strings.
 */
public class MyOrder_Data {

    private String status;
    private String message;
    /**
     * Holds the same List reference that was passed to setData, and getData returns it without
     * copying, so changes made through either side show on both; it stays null until set.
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
     * One order record. Its statusIntention is separate from the field of the same name on each
     * DetailListBean, and nothing keeps the two in step.
     */
    public static class DataBean {

        /**
         * The money fields are doubles, so amounts are held in binary floating point; for example
         * 0.1 + 0.2 gives 0.30000000000000004 rather than 0.3, so code that displays or compares
         * these values should round.
         */
        private double advancesMoney;
        private String compactCode;
        private int companyId;
        /**
         * Line items of this order. It is null until setDetailList runs; if it is empty, a loop
         * over it simply does nothing.
         */
        private List<DetailListBean> detailList;
        /**
         * The accessors getLadwegiht and setLadwegiht follow this exact spelling, so renaming the
         * field means renaming both accessors with it.
         */
        private double ladwegiht;
        private int orderStatus;
        /**
         * Declared long, so it holds values above the int maximum of 2,147,483,647 without
         * wrapping; this class does not fix its unit.
         */
        private long orderTime;
        private double receivedMoney;
        private int statusIntention;

        public int getStatusIntention() {
            return statusIntention;
        }

        public void setStatusIntention(int statusIntention) {
            this.statusIntention = statusIntention;
        }

        public long getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(long orderTime) {
            this.orderTime = orderTime;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public double getReceivedMoney() {
            return receivedMoney;
        }

        public void setReceivedMoney(double receivedMoney) {
            this.receivedMoney = receivedMoney;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public double getLadwegiht() {
            return ladwegiht;
        }

        public void setLadwegiht(double ladwegiht) {
            this.ladwegiht = ladwegiht;
        }

        public double getAdvancesMoney() {
            return advancesMoney;
        }

        public void setAdvancesMoney(double advancesMoney) {
            this.advancesMoney = advancesMoney;
        }

        public String getCompactCode() {
            return compactCode;
        }

        public void setCompactCode(String compactCode) {
            this.compactCode = compactCode;
        }

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        public void setDetailList(List<DetailListBean> detailList) {
            this.detailList = detailList;
        }

        /**
         * One line item. Buy and real quantities are ints and buy and real weights are doubles,
         * stored side by side, and nothing here derives one from another. The totalMoney,
         * sellTotalMoney and incidentalsTotalMoney fields are also independent, since no method
         * sums them or checks them against sellPrice times a quantity or weight.
         */
        public static class DetailListBean {

            private int buyQuantity;
            private double buyWeight;
            private int id;
            private double incidentalsTotalMoney;
            private String intentionCode;
            private String numberUnit;
            private String productPlace;
            private int realQuantity;
            private double realWeight;
            private String resourceCode;
            private int resourceSource;
            private double sellPrice;
            private double sellTotalMoney;
            private int statusIntention;
            private String steelName;
            private String steelStandardName;
            private String steelTextureName;
            private double totalMoney;
            private String warehouseCompanyName;
            private String warehouseLocationCode;
            private String warehouseRegional;
            private String weightUnit;

            public double getSellPrice() {
                return sellPrice;
            }

            public void setSellPrice(double sellPrice) {
                this.sellPrice = sellPrice;
            }

            public int getResourceSource() {
                return resourceSource;
            }

            public void setResourceSource(int resourceSource) {
                this.resourceSource = resourceSource;
            }

            public double getIncidentalsTotalMoney() {
                return incidentalsTotalMoney;
            }

            public void setIncidentalsTotalMoney(double incidentalsTotalMoney) {
                this.incidentalsTotalMoney = incidentalsTotalMoney;
            }

            public String getWeightUnit() {
                return weightUnit;
            }

            public void setWeightUnit(String weightUnit) {
                this.weightUnit = weightUnit;
            }

            public int getStatusIntention() {
                return statusIntention;
            }

            public void setStatusIntention(int statusIntention) {
                this.statusIntention = statusIntention;
            }

            public int getRealQuantity() {
                return realQuantity;
            }

            public void setRealQuantity(int realQuantity) {
                this.realQuantity = realQuantity;
            }

            public double getBuyWeight() {
                return buyWeight;
            }

            public void setBuyWeight(double buyWeight) {
                this.buyWeight = buyWeight;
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

            public double getSellTotalMoney() {
                return sellTotalMoney;
            }

            public void setSellTotalMoney(double sellTotalMoney) {
                this.sellTotalMoney = sellTotalMoney;
            }

            public String getIntentionCode() {
                return intentionCode;
            }

            public void setIntentionCode(String intentionCode) {
                this.intentionCode = intentionCode;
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

            public double getRealWeight() {
                return realWeight;
            }

            public void setRealWeight(double realWeight) {
                this.realWeight = realWeight;
            }

            public String getWarehouseLocationCode() {
                return warehouseLocationCode;
            }

            public void setWarehouseLocationCode(String warehouseLocationCode) {
                this.warehouseLocationCode = warehouseLocationCode;
            }

            public int getBuyQuantity() {
                return buyQuantity;
            }

            public void setBuyQuantity(int buyQuantity) {
                this.buyQuantity = buyQuantity;
            }

            public String getNumberUnit() {
                return numberUnit;
            }

            public void setNumberUnit(String numberUnit) {
                this.numberUnit = numberUnit;
            }

            /**
             * Returns the stored value as is; it is not recomputed, so sellTotalMoney 100.0 and
             * incidentalsTotalMoney 5.0 need not give 105.0 here.
             */
            public double getTotalMoney() {
                return totalMoney;
            }

            public void setTotalMoney(double totalMoney) {
                this.totalMoney = totalMoney;
            }
        }
    }
}
