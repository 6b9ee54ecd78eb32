package gcl.lanlin.huagangshop.net.model;

import java.util.List;

/**
 * Steel works of the "产地专区" page (/api/xlb/steelworkslist).
 */
public class SpecialArea_Data {

    private String status;
    private String message;
    /**
     * Gson leaves this null when the reply has no data key, so check it before iterating.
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
     * configValue is the production place used as the spot list's place filter; configName is the
     * name shown in the grid.
     */
    public static class DataBean {

        /**
         * Filled by Gson from the keys configValue and configName; with no setters, these values
         * are only read.
         */
        private String configValue;
        private String configName;

        public String getConfigValue() {
            return configValue;
        }

        public String getConfigName() {
            return configName;
        }
    }
}
