package gcl.lanlin.huagangshop.net.model;

import java.util.List;

/**
 * Category list (/api/cx/categoryList) of the filter grids. The lower-case class name is the one
 * the screens use.
 */
public class class_Data {

    private String status;
    private String message;
    /**
     * null when the reply carries no data key.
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
     * One category. checked is local grid state (the screens keep exactly one entry checked); the
     * screens also build the "全部" entry with id 0 themselves.
     */
    public static class DataBean {

        private int id;
        private String categoryName;
        /**
         * Not in the reply, so Gson leaves it false until the screens set it.
         */
        private boolean checked;

        /**
         * Used by Gson.
         */
        public DataBean() {
        }

        /**
         * Builds entries locally, such as the "全部" entry with id 0 that the screens add
         * themselves.
         */
        public DataBean(int id, String categoryName, boolean checked) {
            this.id = id;
            this.categoryName = categoryName;
            this.checked = checked;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
