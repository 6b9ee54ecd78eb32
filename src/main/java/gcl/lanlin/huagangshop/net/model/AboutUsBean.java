/*
 * Gson target for the about-us reply: status and message wrap one data object holding four
 * sections, each of which carries a single HTML content string.
 */
package gcl.lanlin.huagangshop.net.model;

/**
 * About-us texts (/api/jw/aboutUs): four HTML sections, each an object with a content key.
 */
public class AboutUsBean {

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
     * jianjie 公司简介, fazhan 发展历程, rongyu 公司荣誉, pingpai 品牌文化.
     */
    public static class DataBean {

        /**
         * A section missing from the JSON stays null, so its getter returns null and getContent
         * cannot be called on it without a check.
         */
        private ContentBean jianjie;
        private ContentBean fazhan;
        private ContentBean rongyu;
        private ContentBean pingpai;

        public ContentBean getJianjie() {
            return jianjie;
        }

        public ContentBean getFazhan() {
            return fazhan;
        }

        public ContentBean getRongyu() {
            return rongyu;
        }

        public ContentBean getPingpai() {
            return pingpai;
        }

        /**
         * One section; content is HTML.
         */
        public static class ContentBean {

            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
