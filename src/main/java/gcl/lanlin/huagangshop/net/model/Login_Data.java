/*
 * Gson target for the login reply: data splits into the token part (userId and accessToken) and
 * the user part (type, name, mobile and role).
 */
package gcl.lanlin.huagangshop.net.model;

/**
 * Login reply: the session token and the user's profile values that the app stores.
 */
public class Login_Data {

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

    public static class DataBean {

        private AppTokenBean appToken;
        private UserBean user;

        public AppTokenBean getAppToken() {
            return appToken;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * Boxed, so a missing userId stays null (LoginActivity then stores the text "null").
         */
        public static class AppTokenBean {

            /**
             * Unboxing this to int would throw a NullPointerException when the key is missing.
             */
            private Integer userId;
            private String accessToken;

            public Integer getUserId() {
                return userId;
            }

            public String getAccessToken() {
                return accessToken;
            }
        }

        /**
         * roleId 2 is the special identity that may not buy.
         */
        public static class UserBean {

            /**
             * Integer rather than int, so an absent type or role is null instead of 0; compare
             * with equals or check for null before unboxing. For example a null roleId is not 2,
             * so that user is not the special identity.
             */
            private Integer userType;
            private String userName;
            private String mobile;
            private Integer roleId;

            public Integer getUserType() {
                return userType;
            }

            public void setUserType(Integer userType) {
                this.userType = userType;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public Integer getRoleId() {
                return roleId;
            }
        }
    }
}
