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

        private int userType;
        private String userName;
        private String identityCardZ;
        private String identityCardF;
        private String individualLicense;
        private String companyName;
        private String companyShortName;
        private String provinceId;
        private String provinceName;
        private String cityId;
        private String cityName;
        private String districtId;
        private String districtName;
        private String address;
        private String creditCode;
        private String businessLicense;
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

        public void setIdentityCardZ(String identityCardZ) {
            this.identityCardZ = identityCardZ;
        }

        public String getIdentityCardF() {
            return identityCardF;
        }

        public void setIdentityCardF(String identityCardF) {
            this.identityCardF = identityCardF;
        }

        public String getIndividualLicense() {
            return individualLicense;
        }

        public void setIndividualLicense(String individualLicense) {
            this.individualLicense = individualLicense;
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

        public void setCompanyShortName(String companyShortName) {
            this.companyShortName = companyShortName;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getDistrictId() {
            return districtId;
        }

        public void setDistrictId(String districtId) {
            this.districtId = districtId;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCreditCode() {
            return creditCode;
        }

        public void setCreditCode(String creditCode) {
            this.creditCode = creditCode;
        }

        public String getBusinessLicense() {
            return businessLicense;
        }

        public void setBusinessLicense(String businessLicense) {
            this.businessLicense = businessLicense;
        }

        public int getDealerIsExamine() {
            return dealerIsExamine;
        }

        public void setDealerIsExamine(int dealerIsExamine) {
            this.dealerIsExamine = dealerIsExamine;
        }
    }
}
