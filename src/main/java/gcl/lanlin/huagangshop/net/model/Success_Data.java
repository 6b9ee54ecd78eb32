package gcl.lanlin.huagangshop.net.model;

/**
 * Reply of the requests that only report an outcome (cart, address, order and account actions);
 * status "0" is success and message is the server's text.
 */
public class Success_Data {

    /**
     * A String, so compare it with "0".equals(status); a missing key leaves it null.
     */
    private String status;
    private String message;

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
}
