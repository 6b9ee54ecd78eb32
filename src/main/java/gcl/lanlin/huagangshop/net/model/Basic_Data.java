/*
 * Gson target for the personal-data reply: a status, a message and one user record. The record
 * mixes personal fields (user name, identity images, individual licence) with company fields
 * (names, credit code, business licence), plus province, city and district id/name pairs and an
 * address. userType and dealerIsExamine decide which of these fields apply and what the Mine tab
 * offers.
 */
package gcl.lanlin.huagangshop.net.model;

/**
 * Personal data of the logged-in user (/api/xlb/personal). Image fields are server-relative paths;
 * the region ids are read into String fields.
 */
public class Basic_Data {

    private String status;
    private String message;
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
     * userType 1 is a member (personal) account, any other value an enterprise; dealerIsExamine 3
     * unlocks the seller section of the Mine tab.
     */
    public static class DataBean {

        /**
         * A missing userType leaves 0, which is not 1, so the record then counts as an enterprise
         * under the rule above.
         */
        private int userType;
        private String userName;
        /**
         * Like the other image fields these hold server-relative paths, so they cannot be loaded
         * without the server's base address in front.
         */
        private String identityCardZ;
        private String identityCardF;
        private String individualLicense;
        private String companyName;
        private String companyShortName;
        /**
         * Region ids are held as strings; Gson also reads a JSON number into a String field, so
         * either form from the server fits.
         */
        private String provinceId;
        private String provinceName;
        private String cityId;
        private String cityName;
        private String districtId;
        private String districtName;
        private String address;
        private String creditCode;
        private String businessLicense;
        /**
         * Defaults to 0 when absent, so only an explicit 3 from the server unlocks the seller
         * section.
         */
        private int dealerIsExamine;

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getIdentityCardZ() {
            return identityCardZ;
        }

        public String getIdentityCardF() {
            return identityCardF;
        }

        public String getIndividualLicense() {
            return individualLicense;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyShortName() {
            return companyShortName;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getDistrictId() {
            return districtId;
        }

        public String getDistrictName() {
            return districtName;
        }

        public String getAddress() {
            return address;
        }

        public String getCreditCode() {
            return creditCode;
        }

        public String getBusinessLicense() {
            return businessLicense;
        }

        public int getDealerIsExamine() {
            return dealerIsExamine;
        }

        public void setDealerIsExamine(int dealerIsExamine) {
            this.dealerIsExamine = dealerIsExamine;
        }
    }
}
