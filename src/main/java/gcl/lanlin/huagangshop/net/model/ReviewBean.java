/*
 * Holds a second response shape with the same status, message and data envelope as MyOrder_Data.
 * Here each DataBean groups rows under a code, a creation time, two salesman strings and a total,
 * and holds a list of ListBean rows. As in that class, the code is only getters and setters over
 * private fields: nothing is computed or checked, each setter replaces the stored value or
 * reference, and calls need no particular order. Unset numbers read as zero and unset references
 * as null. Many ListBean fields are typed Object, so code that reads them must test the runtime
 * type before casting.
 */
package gcl.lanlin.huagangshop.net.model;

import java.util.List;

/**
 * Top-level holder. Its status and message are kept as strings that nothing here interprets.
 */
public class ReviewBean {

    private String status;
    private String message;
    /**
     * Stored and returned as the same reference without copying, so a caller that edits the
     * returned list edits this object's data. It is null until setData runs.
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
     * One group of rows. Its totalMoney is a double stored exactly as given; nothing sums the rows
     * in list to produce it, so the two can disagree.
     */
    public static class DataBean {

        /**
         * Declared long, so values beyond the int range fit without overflow. It is set
         * independently of the time fields on each row.
         */
        private long createTime;
        private String salesmanUser;
        private String salesmanUserShop;
        private double totalMoney;
        /**
         * Each ListBean also has a field named intentionCode. The two are set separately and
         * nothing checks that they match.
         */
        private String intentionCode;
        /**
         * Rows of this group. It is null until setList runs; if it is empty, a loop over it runs
         * zero times.
         */
        private List<ListBean> list;

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getSalesmanUser() {
            return salesmanUser;
        }

        public void setSalesmanUser(String salesmanUser) {
            this.salesmanUser = salesmanUser;
        }

        public String getSalesmanUserShop() {
            return salesmanUserShop;
        }

        public void setSalesmanUserShop(String salesmanUserShop) {
            this.salesmanUserShop = salesmanUserShop;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }

        public String getIntentionCode() {
            return intentionCode;
        }

        public void setIntentionCode(String intentionCode) {
            this.intentionCode = intentionCode;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One row, with fields of four kinds: int for flags, counts and several money values;
         * double for buyWeight and singleWeight; long for the update and audit times; and Object
         * for fields such as billDate, realQuantity and settlementWeight, whose type is not fixed
         * here. Combining the int money here with the parent's double totalMoney widens the int,
         * so an int sellTotalMoney of 250 becomes 250.0 when added.
         */
        public static class ListBean {
            /**
             * Declared Object, so it can hold any reference or null. Reading it as a specific type
             * needs an instanceof check first, because a direct cast to the wrong type throws
             * ClassCastException.
             */
            private Object billDate;
            private Object billRelateCode;
            private int buyQuantity;
            private double buyWeight;
            private String cardNumber;
            private String compactCode;
            /**
             * Declared int, so only whole values are held; storing a fractional amount needs an
             * explicit cast that truncates, for example (int) 12.9 gives 12.
             */
            private int contractPrice;
            private String detailCode;
            private int detailStatus;
            private int icType;
            private int icdaFlag;
            private int id;
            /**
             * Both incidentals fields are plain ints set independently, and nothing makes the
             * total equal the single amount times any quantity.
             */
            private int incidentalsMoney;
            private int incidentalsTotalMoney;
            private String intentionCode;
            /**
             * These flag-like ints accept any int value; nothing limits them to 0 and 1 or checks
             * them together.
             */
            private int isPriceAudit;
            private int isSpecial;
            private int isTaxSell;
            private int ladeFlag;
            private Object ladeQuantity;
            private Object ladeWeight;
            private Object moneySingle;
            private int moneyStatus;
            private String numberUnit;
            private String operateUserName;
            private int previewNum;
            private String productPlace;
            private Object proveUrl;
            /**
             * These are Object here, while MyOrder_Data.DetailListBean types the same names as int
             * and double, so moving a value from one class to the other needs a type check and a
             * conversion.
             */
            private Object realQuantity;
            private Object realWeight;
            private Object remark;
            private String resourceCode;
            private Object returnQuantity;
            private Object returnWeight;
            private int sellPrice;
            /**
             * Stored independently of sellPrice and buyQuantity, so a sellPrice of 20 with a
             * buyQuantity of 3 does not force this value to be 60.
             */
            private int sellTotalMoney;
            private Object settlementQuantity;
            private Object settlementWeight;
            /**
             * Held as a double beside buyWeight; nothing multiplies it by a quantity or compares
             * the two.
             */
            private double singleWeight;
            private int statusIntention;
            private Object steelId;
            private String steelName;
            private String steelStandardName;
            private String steelTextureName;
            /**
             * Four independent long fields. Nothing enforces any order among them, so
             * updateAuditEnd may be smaller than updateAuditStart, and each stays 0 until set.
             */
            private long updateAlways;
            private long updateAuditEnd;
            private long updateAuditStart;
            private long updateCancel;
            private String warehouseCompanyName;
            private String warehouseLocationCode;
            private String warehouseRegional;
            private String weightUnit;
            /**
             * Plain int, read and written only through getYushoukuan and setYushoukuan; no other
             * method here uses it.
             */
            private int yushoukuan;

            public int getSellPrice() {
                return sellPrice;
            }

            public void setSellPrice(int sellPrice) {
                this.sellPrice = sellPrice;
            }

            public int getIsTaxSell() {
                return isTaxSell;
            }

            public void setIsTaxSell(int isTaxSell) {
                this.isTaxSell = isTaxSell;
            }

            /**
             * Returns the Object as stored, which may be null or any type the setter was given.
             */
            public Object getRemark() {
                return remark;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }

            public Object getLadeQuantity() {
                return ladeQuantity;
            }

            public void setLadeQuantity(Object ladeQuantity) {
                this.ladeQuantity = ladeQuantity;
            }

            public Object getReturnWeight() {
                return returnWeight;
            }

            public void setReturnWeight(Object returnWeight) {
                this.returnWeight = returnWeight;
            }

            public Object getProveUrl() {
                return proveUrl;
            }

            public void setProveUrl(Object proveUrl) {
                this.proveUrl = proveUrl;
            }

            public Object getMoneySingle() {
                return moneySingle;
            }

            public void setMoneySingle(Object moneySingle) {
                this.moneySingle = moneySingle;
            }

            public String getResourceCode() {
                return resourceCode;
            }

            public void setResourceCode(String resourceCode) {
                this.resourceCode = resourceCode;
            }

            public int getSellTotalMoney() {
                return sellTotalMoney;
            }

            public void setSellTotalMoney(int sellTotalMoney) {
                this.sellTotalMoney = sellTotalMoney;
            }

            public String getIntentionCode() {
                return intentionCode;
            }

            public void setIntentionCode(String intentionCode) {
                this.intentionCode = intentionCode;
            }

            public int getDetailStatus() {
                return detailStatus;
            }

            public void setDetailStatus(int detailStatus) {
                this.detailStatus = detailStatus;
            }

            public Object getSettlementQuantity() {
                return settlementQuantity;
            }

            public void setSettlementQuantity(Object settlementQuantity) {
                this.settlementQuantity = settlementQuantity;
            }

            public String getWarehouseRegional() {
                return warehouseRegional;
            }

            public void setWarehouseRegional(String warehouseRegional) {
                this.warehouseRegional = warehouseRegional;
            }

            public Object getRealWeight() {
                return realWeight;
            }

            public void setRealWeight(Object realWeight) {
                this.realWeight = realWeight;
            }

            public long getUpdateAlways() {
                return updateAlways;
            }

            public void setUpdateAlways(long updateAlways) {
                this.updateAlways = updateAlways;
            }

            public int getLadeFlag() {
                return ladeFlag;
            }

            public void setLadeFlag(int ladeFlag) {
                this.ladeFlag = ladeFlag;
            }

            public String getDetailCode() {
                return detailCode;
            }

            public void setDetailCode(String detailCode) {
                this.detailCode = detailCode;
            }

            public int getIcType() {
                return icType;
            }

            public void setIcType(int icType) {
                this.icType = icType;
            }

            public Object getBillDate() {
                return billDate;
            }

            public void setBillDate(Object billDate) {
                this.billDate = billDate;
            }

            public int getIsSpecial() {
                return isSpecial;
            }

            public void setIsSpecial(int isSpecial) {
                this.isSpecial = isSpecial;
            }

            public long getUpdateAuditEnd() {
                return updateAuditEnd;
            }

            public void setUpdateAuditEnd(long updateAuditEnd) {
                this.updateAuditEnd = updateAuditEnd;
            }

            public int getContractPrice() {
                return contractPrice;
            }

            public void setContractPrice(int contractPrice) {
                this.contractPrice = contractPrice;
            }

            public String getSteelStandardName() {
                return steelStandardName;
            }

            public void setSteelStandardName(String steelStandardName) {
                this.steelStandardName = steelStandardName;
            }

            public String getCompactCode() {
                return compactCode;
            }

            public void setCompactCode(String compactCode) {
                this.compactCode = compactCode;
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

            public String getOperateUserName() {
                return operateUserName;
            }

            public void setOperateUserName(String operateUserName) {
                this.operateUserName = operateUserName;
            }

            public String getWarehouseLocationCode() {
                return warehouseLocationCode;
            }

            public void setWarehouseLocationCode(String warehouseLocationCode) {
                this.warehouseLocationCode = warehouseLocationCode;
            }

            public Object getLadeWeight() {
                return ladeWeight;
            }

            public void setLadeWeight(Object ladeWeight) {
                this.ladeWeight = ladeWeight;
            }

            public int getBuyQuantity() {
                return buyQuantity;
            }

            public void setBuyQuantity(int buyQuantity) {
                this.buyQuantity = buyQuantity;
            }

            public double getSingleWeight() {
                return singleWeight;
            }

            public void setSingleWeight(double singleWeight) {
                this.singleWeight = singleWeight;
            }

            public int getYushoukuan() {
                return yushoukuan;
            }

            public void setYushoukuan(int yushoukuan) {
                this.yushoukuan = yushoukuan;
            }

            /**
             * Returns an Object, so code that wants a count should test instanceof Number and call
             * intValue() rather than cast straight to Integer, because the stored type is whatever
             * setRealQuantity received.
             */
            public Object getRealQuantity() {
                return realQuantity;
            }

            public void setRealQuantity(Object realQuantity) {
                this.realQuantity = realQuantity;
            }

            public int getPreviewNum() {
                return previewNum;
            }

            public void setPreviewNum(int previewNum) {
                this.previewNum = previewNum;
            }

            public int getStatusIntention() {
                return statusIntention;
            }

            public void setStatusIntention(int statusIntention) {
                this.statusIntention = statusIntention;
            }

            public double getBuyWeight() {
                return buyWeight;
            }

            public void setBuyWeight(double buyWeight) {
                this.buyWeight = buyWeight;
            }

            public String getSteelTextureName() {
                return steelTextureName;
            }

            public void setSteelTextureName(String steelTextureName) {
                this.steelTextureName = steelTextureName;
            }

            public int getIncidentalsMoney() {
                return incidentalsMoney;
            }

            public void setIncidentalsMoney(int incidentalsMoney) {
                this.incidentalsMoney = incidentalsMoney;
            }

            public Object getReturnQuantity() {
                return returnQuantity;
            }

            public void setReturnQuantity(Object returnQuantity) {
                this.returnQuantity = returnQuantity;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIcdaFlag() {
                return icdaFlag;
            }

            public void setIcdaFlag(int icdaFlag) {
                this.icdaFlag = icdaFlag;
            }

            public long getUpdateAuditStart() {
                return updateAuditStart;
            }

            public void setUpdateAuditStart(long updateAuditStart) {
                this.updateAuditStart = updateAuditStart;
            }

            public int getMoneyStatus() {
                return moneyStatus;
            }

            public void setMoneyStatus(int moneyStatus) {
                this.moneyStatus = moneyStatus;
            }

            public String getNumberUnit() {
                return numberUnit;
            }

            public void setNumberUnit(String numberUnit) {
                this.numberUnit = numberUnit;
            }

            public Object getBillRelateCode() {
                return billRelateCode;
            }

            public void setBillRelateCode(Object billRelateCode) {
                this.billRelateCode = billRelateCode;
            }

            /**
             * Returns the Object reference as stored; its type is not fixed by this class.
             */
            public Object getSteelId() {
                return steelId;
            }

            public void setSteelId(Object steelId) {
                this.steelId = steelId;
            }

            public int getIncidentalsTotalMoney() {
                return incidentalsTotalMoney;
            }

            public void setIncidentalsTotalMoney(int incidentalsTotalMoney) {
                this.incidentalsTotalMoney = incidentalsTotalMoney;
            }

            public String getWeightUnit() {
                return weightUnit;
            }

            public void setWeightUnit(String weightUnit) {
                this.weightUnit = weightUnit;
            }

            /**
             * Returns 0 until setUpdateCancel runs, because long fields default to zero, so a
             * caller cannot tell an unset value from an explicit 0.
             */
            public long getUpdateCancel() {
                return updateCancel;
            }

            public void setUpdateCancel(long updateCancel) {
                this.updateCancel = updateCancel;
            }

            public Object getSettlementWeight() {
                return settlementWeight;
            }

            public void setSettlementWeight(Object settlementWeight) {
                this.settlementWeight = settlementWeight;
            }

            public int getIsPriceAudit() {
                return isPriceAudit;
            }

            public void setIsPriceAudit(int isPriceAudit) {
                this.isPriceAudit = isPriceAudit;
            }

            /**
             * Returns the String as stored, which is null until setCardNumber runs.
             */
            public String getCardNumber() {
                return cardNumber;
            }

            public void setCardNumber(String cardNumber) {
                this.cardNumber = cardNumber;
            }
        }
    }
}
