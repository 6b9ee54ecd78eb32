package gcl.lanlin.huagangshop.net.model;

/**
 * One tab of the order screens (not a reply): its label and the order status code its list asks
 * for ("" = all).
 */
public class Order_Data {

    private String name;
    private String status;

    /**
     * status is kept as given, so the "" of the all tab reaches the list unchanged.
     */
    public Order_Data(String name, String status) {
        this.name = name;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }
}
