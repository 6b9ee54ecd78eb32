/*
 * Holds order data in three nested levels: the outer object has status and message strings and a
 * list of orders (DataBean). Each order has money totals, a contract code and a list of line items
 * (ListBean), and each item has goods, warehouse, invoice, price and lock figures. Every method is
 * a plain getter or setter with no check, conversion or copy, so a value comes out exactly as it
 * went in. Nothing is computed from one level to another, and no call order is needed: any field
 * not yet set reads as null for objects and 0 for numbers.
 */
package gcl.lanlin.huagangshop.net.model;

import java.util.List;

/**
 * Top-level holder. status is a String here, so callers must compare it as text: the string "0"
 * and the number 0 are not equal.
 */
public class SaleOrderBean {

    private String status;
    private String message;
    /**
     * Stays null until setData is called, so a caller looping over orders must check for null
     * first; an empty list and an unset list are different states.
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

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the returned list
     * changes this object.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference: an order added to that list after this call also
     * appears in getData().
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One order. Its totals and its item list sit side by side, and nothing checks them against
     * each other. For example, totalMoney 300.0 with two items of contractTotalMoney 100.0 each is
     * held exactly as given.
     */
    public static class DataBean {

        /**
         * long, so values above the int range fit; reads 0 when never set.
         */
        private long createTime;
        private String salesmanUser;
        /**
         * The three money fields are double, so fractional amounts such as 1250.5 are kept. They
         * are independent of one another: receivedMoney may exceed advanceMoney without any check
         * here.
         */
        private double advanceMoney;
        private String salesmanUserShop;
        private double receivedMoney;
        /**
         * Raw int code with no range check; which values are allowed is decided outside this
         * class.
         */
        private int orderStatus;
        private double totalMoney;
        /**
         * Each ListBean also has a contractCode field; the two are separate, and nothing here
         * keeps them equal.
         */
        private String contractCode;
        /**
         * Item list for this order; null until setList is called.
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

        public double getAdvanceMoney() {
            return advanceMoney;
        }

        public void setAdvanceMoney(double advanceMoney) {
            this.advanceMoney = advanceMoney;
        }

        public String getSalesmanUserShop() {
            return salesmanUserShop;
        }

        public void setSalesmanUserShop(String salesmanUserShop) {
            this.salesmanUserShop = salesmanUserShop;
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

        public double getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }

        public String getContractCode() {
            return contractCode;
        }

        public void setContractCode(String contractCode) {
            this.contractCode = contractCode;
        }

        /**
         * Returns the same list instance that was stored, so changes made through it alter this
         * order.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Stores the list by reference with no null check; passing null clears the items.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One line of an order. Names and codes are String, counts and codes are int, most weights
         * and prices are double, and timestamps are long. Fields with no fixed type are Object.
         */
        public static class ListBean {

            private String cardNumber;
            /**
             * Object-typed: the getter returns whatever was stored. Test it with instanceof before
             * casting, because a cast to the wrong type throws ClassCastException.
             */
            private Object companyName;
            private String steelName;
            private String steelTextureName;
            private String steelStandardName;
            private String productPlace;
            /**
             * int code with no range check; reads 0 on an item where it was never set.
             */
            private int resourceSource;
            private String weightUnit;
            /**
             * double, so partial weights such as 2.345 are kept. supplyQuantity is a separate int
             * and is not derived from this value.
             */
            private double supplyWeight;
            /**
             * int rather than boolean, so values other than 0 and 1 are accepted without error.
             */
            private int isFutures;
            private String resourceCode;
            /**
             * The three dimension fields are Object, so each may hold a number, a string or null;
             * read them with instanceof checks.
             */
            private Object thickness;
            private Object width;
            private Object length;
            private Object warehouseSign;
            private String warehouseCompanyName;
            private String warehouseRegional;
            private String warehouseLocationCode;
            /**
             * long timestamp field, stored apart from createTime and operateTime with no ordering
             * between them enforced.
             */
            private long warehouseInDate;
            private double warehouseInWeight;
            /**
             * Count, per-piece weight and total weight are stored separately. For 10 pieces at
             * singleWeight 0.5, the code holds 10 and 0.5 but never computes 5.0;
             * warehouseInWeight keeps whatever value was set.
             */
            private int warehouseInQuantity;
            private String numberUnit;
            private double singleWeight;
            private int warehouseInStatus;
            /**
             * Object, so it may hold any type or null.
             */
            private Object importToken;
            private int invoiceInStatus;
            /**
             * Two distinct invoice weights; nothing here relates one to the other or to
             * supplyWeight.
             */
            private double invoiceWeightIn;
            private double invoiceWeight;
            /**
             * The audit, department and remark fields are Object and may be null; check their type
             * before using them as text or time.
             */
            private Object auditTime;
            private Object auditUserName;
            private Object departmentName;
            private Object remark;
            private int supplyQuantity;
            /**
             * Inventory weight and count are independent fields: setting warehouseOutWeight does
             * not lower inventoryWeight here.
             */
            private double inventoryWeight;
            private int inventoryQuantity;
            /**
             * Price and total are both stored as given. A price of 3800.0 on a supplyWeight of 2.0
             * is not multiplied into 7600.0 by this class.
             */
            private double contractPrice;
            private double contractTotalMoney;
            /**
             * Unlike the other money fields, these two are int, so a fractional amount cannot be
             * held: a value cast from 12.5 becomes 12.
             */
            private int incidentalsMoney;
            private int incidentalsTotalMoney;
            /**
             * The sell and discount price fields are Object and may be null or of any type.
             * sellPrice is the only double among them.
             */
            private Object sellPriceLast;
            private double sellPrice;
            private Object sellPriceWeight;
            private Object examinePrice;
            private Object discountPrice1;
            private Object discountPrice2;
            private Object discountPrice3;
            /**
             * All four lock fields are int, including the two weight ones, so a locked weight such
             * as 1.5 cannot be held without losing the fraction.
             */
            private int lockManualWeight;
            private int lockManualQuantity;
            private int lockAutoWeight;
            private int lockAutoQuantity;
            /**
             * Outgoing weight is double while outgoing quantity is int, matching the in/out pairs
             * above.
             */
            private double warehouseOutWeight;
            private int warehouseOutQuantity;
            /**
             * int, unlike most weights here, so only whole values fit; it can hold negatives
             * because int is signed.
             */
            private int profitLossWeight;
            /**
             * Object, so it may hold a number, text or null.
             */
            private Object returnWeight;
            /**
             * Like isFutures, these three are int, so any int value is accepted; meaning is left
             * to callers.
             */
            private int isSwing;
            private int isSpecial;
            private int isFreeze;
            /**
             * int here, while SaleOrderBean.status is a String; the two are unrelated fields.
             */
            private int status;
            /**
             * Item-level time, separate from DataBean.createTime; both are long, and nothing keeps
             * them in step.
             */
            private long createTime;
            /**
             * Reads 0 when never set, so 0 cannot be told apart from a missing id.
             */
            private int operateUserId;
            private String operateUserName;
            private long operateTime;
            private String contractCode;
            /**
             * A second code field next to resourceCode; each is stored independently.
             */
            private String dsResourceCode;

            public String getCardNumber() {
                return cardNumber;
            }

            public void setCardNumber(String cardNumber) {
                this.cardNumber = cardNumber;
            }

            /**
             * Returns Object; a caller needing text must check its type before casting.
             */
            public Object getCompanyName() {
                return companyName;
            }

            public void setCompanyName(Object companyName) {
                this.companyName = companyName;
            }

            public String getSteelName() {
                return steelName;
            }

            public void setSteelName(String steelName) {
                this.steelName = steelName;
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

            public String getProductPlace() {
                return productPlace;
            }

            public void setProductPlace(String productPlace) {
                this.productPlace = productPlace;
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

            public double getSupplyWeight() {
                return supplyWeight;
            }

            public void setSupplyWeight(double supplyWeight) {
                this.supplyWeight = supplyWeight;
            }

            public int getIsFutures() {
                return isFutures;
            }

            public void setIsFutures(int isFutures) {
                this.isFutures = isFutures;
            }

            public String getResourceCode() {
                return resourceCode;
            }

            public void setResourceCode(String resourceCode) {
                this.resourceCode = resourceCode;
            }

            public Object getThickness() {
                return thickness;
            }

            public void setThickness(Object thickness) {
                this.thickness = thickness;
            }

            public Object getWidth() {
                return width;
            }

            public void setWidth(Object width) {
                this.width = width;
            }

            public Object getLength() {
                return length;
            }

            public void setLength(Object length) {
                this.length = length;
            }

            public Object getWarehouseSign() {
                return warehouseSign;
            }

            public void setWarehouseSign(Object warehouseSign) {
                this.warehouseSign = warehouseSign;
            }

            public String getWarehouseCompanyName() {
                return warehouseCompanyName;
            }

            public void setWarehouseCompanyName(String warehouseCompanyName) {
                this.warehouseCompanyName = warehouseCompanyName;
            }

            public String getWarehouseRegional() {
                return warehouseRegional;
            }

            public void setWarehouseRegional(String warehouseRegional) {
                this.warehouseRegional = warehouseRegional;
            }

            public String getWarehouseLocationCode() {
                return warehouseLocationCode;
            }

            public void setWarehouseLocationCode(String warehouseLocationCode) {
                this.warehouseLocationCode = warehouseLocationCode;
            }

            public long getWarehouseInDate() {
                return warehouseInDate;
            }

            public void setWarehouseInDate(long warehouseInDate) {
                this.warehouseInDate = warehouseInDate;
            }

            public double getWarehouseInWeight() {
                return warehouseInWeight;
            }

            public void setWarehouseInWeight(double warehouseInWeight) {
                this.warehouseInWeight = warehouseInWeight;
            }

            public int getWarehouseInQuantity() {
                return warehouseInQuantity;
            }

            public void setWarehouseInQuantity(int warehouseInQuantity) {
                this.warehouseInQuantity = warehouseInQuantity;
            }

            public String getNumberUnit() {
                return numberUnit;
            }

            public void setNumberUnit(String numberUnit) {
                this.numberUnit = numberUnit;
            }

            public double getSingleWeight() {
                return singleWeight;
            }

            public void setSingleWeight(double singleWeight) {
                this.singleWeight = singleWeight;
            }

            public int getWarehouseInStatus() {
                return warehouseInStatus;
            }

            public void setWarehouseInStatus(int warehouseInStatus) {
                this.warehouseInStatus = warehouseInStatus;
            }

            public Object getImportToken() {
                return importToken;
            }

            public void setImportToken(Object importToken) {
                this.importToken = importToken;
            }

            public int getInvoiceInStatus() {
                return invoiceInStatus;
            }

            public void setInvoiceInStatus(int invoiceInStatus) {
                this.invoiceInStatus = invoiceInStatus;
            }

            public double getInvoiceWeightIn() {
                return invoiceWeightIn;
            }

            public void setInvoiceWeightIn(double invoiceWeightIn) {
                this.invoiceWeightIn = invoiceWeightIn;
            }

            public double getInvoiceWeight() {
                return invoiceWeight;
            }

            public void setInvoiceWeight(double invoiceWeight) {
                this.invoiceWeight = invoiceWeight;
            }

            public Object getAuditTime() {
                return auditTime;
            }

            public void setAuditTime(Object auditTime) {
                this.auditTime = auditTime;
            }

            public Object getAuditUserName() {
                return auditUserName;
            }

            public void setAuditUserName(Object auditUserName) {
                this.auditUserName = auditUserName;
            }

            public Object getDepartmentName() {
                return departmentName;
            }

            public void setDepartmentName(Object departmentName) {
                this.departmentName = departmentName;
            }

            public Object getRemark() {
                return remark;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }

            public int getSupplyQuantity() {
                return supplyQuantity;
            }

            public void setSupplyQuantity(int supplyQuantity) {
                this.supplyQuantity = supplyQuantity;
            }

            public double getInventoryWeight() {
                return inventoryWeight;
            }

            public void setInventoryWeight(double inventoryWeight) {
                this.inventoryWeight = inventoryWeight;
            }

            public int getInventoryQuantity() {
                return inventoryQuantity;
            }

            public void setInventoryQuantity(int inventoryQuantity) {
                this.inventoryQuantity = inventoryQuantity;
            }

            public double getContractPrice() {
                return contractPrice;
            }

            public void setContractPrice(double contractPrice) {
                this.contractPrice = contractPrice;
            }

            public double getContractTotalMoney() {
                return contractTotalMoney;
            }

            public void setContractTotalMoney(double contractTotalMoney) {
                this.contractTotalMoney = contractTotalMoney;
            }

            /**
             * Whole-number amount; returns 0 when never set.
             */
            public int getIncidentalsMoney() {
                return incidentalsMoney;
            }

            public void setIncidentalsMoney(int incidentalsMoney) {
                this.incidentalsMoney = incidentalsMoney;
            }

            public int getIncidentalsTotalMoney() {
                return incidentalsTotalMoney;
            }

            public void setIncidentalsTotalMoney(int incidentalsTotalMoney) {
                this.incidentalsTotalMoney = incidentalsTotalMoney;
            }

            public Object getSellPriceLast() {
                return sellPriceLast;
            }

            public void setSellPriceLast(Object sellPriceLast) {
                this.sellPriceLast = sellPriceLast;
            }

            public double getSellPrice() {
                return sellPrice;
            }

            public void setSellPrice(double sellPrice) {
                this.sellPrice = sellPrice;
            }

            public Object getSellPriceWeight() {
                return sellPriceWeight;
            }

            public void setSellPriceWeight(Object sellPriceWeight) {
                this.sellPriceWeight = sellPriceWeight;
            }

            public Object getExaminePrice() {
                return examinePrice;
            }

            public void setExaminePrice(Object examinePrice) {
                this.examinePrice = examinePrice;
            }

            public Object getDiscountPrice1() {
                return discountPrice1;
            }

            public void setDiscountPrice1(Object discountPrice1) {
                this.discountPrice1 = discountPrice1;
            }

            public Object getDiscountPrice2() {
                return discountPrice2;
            }

            public void setDiscountPrice2(Object discountPrice2) {
                this.discountPrice2 = discountPrice2;
            }

            public Object getDiscountPrice3() {
                return discountPrice3;
            }

            public void setDiscountPrice3(Object discountPrice3) {
                this.discountPrice3 = discountPrice3;
            }

            public int getLockManualWeight() {
                return lockManualWeight;
            }

            public void setLockManualWeight(int lockManualWeight) {
                this.lockManualWeight = lockManualWeight;
            }

            public int getLockManualQuantity() {
                return lockManualQuantity;
            }

            public void setLockManualQuantity(int lockManualQuantity) {
                this.lockManualQuantity = lockManualQuantity;
            }

            public int getLockAutoWeight() {
                return lockAutoWeight;
            }

            public void setLockAutoWeight(int lockAutoWeight) {
                this.lockAutoWeight = lockAutoWeight;
            }

            public int getLockAutoQuantity() {
                return lockAutoQuantity;
            }

            public void setLockAutoQuantity(int lockAutoQuantity) {
                this.lockAutoQuantity = lockAutoQuantity;
            }

            public double getWarehouseOutWeight() {
                return warehouseOutWeight;
            }

            public void setWarehouseOutWeight(double warehouseOutWeight) {
                this.warehouseOutWeight = warehouseOutWeight;
            }

            public int getWarehouseOutQuantity() {
                return warehouseOutQuantity;
            }

            public void setWarehouseOutQuantity(int warehouseOutQuantity) {
                this.warehouseOutQuantity = warehouseOutQuantity;
            }

            /**
             * Returns an int, so a result used in double arithmetic is widened without loss, e.g.
             * 3 becomes 3.0.
             */
            public int getProfitLossWeight() {
                return profitLossWeight;
            }

            public void setProfitLossWeight(int profitLossWeight) {
                this.profitLossWeight = profitLossWeight;
            }

            public Object getReturnWeight() {
                return returnWeight;
            }

            public void setReturnWeight(Object returnWeight) {
                this.returnWeight = returnWeight;
            }

            public int getIsSwing() {
                return isSwing;
            }

            public void setIsSwing(int isSwing) {
                this.isSwing = isSwing;
            }

            public int getIsSpecial() {
                return isSpecial;
            }

            public void setIsSpecial(int isSpecial) {
                this.isSpecial = isSpecial;
            }

            public int getIsFreeze() {
                return isFreeze;
            }

            public void setIsFreeze(int isFreeze) {
                this.isFreeze = isFreeze;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public int getOperateUserId() {
                return operateUserId;
            }

            public void setOperateUserId(int operateUserId) {
                this.operateUserId = operateUserId;
            }

            public String getOperateUserName() {
                return operateUserName;
            }

            public void setOperateUserName(String operateUserName) {
                this.operateUserName = operateUserName;
            }

            public long getOperateTime() {
                return operateTime;
            }

            public void setOperateTime(long operateTime) {
                this.operateTime = operateTime;
            }

            public String getContractCode() {
                return contractCode;
            }

            public void setContractCode(String contractCode) {
                this.contractCode = contractCode;
            }

            public String getDsResourceCode() {
                return dsResourceCode;
            }

            /**
             * Like every setter here, it stores the argument with no trimming or null check, so
             * setDsResourceCode(null) clears the value.
             */
            public void setDsResourceCode(String dsResourceCode) {
                this.dsResourceCode = dsResourceCode;
            }
        }
    }
}
