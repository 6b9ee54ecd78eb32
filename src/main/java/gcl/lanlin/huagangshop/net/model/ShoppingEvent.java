package gcl.lanlin.huagangshop.net.model;

/**
 * EventBus event posted when the cart changed; the cart tab reloads on it.
 */
public class ShoppingEvent {

    private String message;

    /**
     * The message is stored as passed; null is kept as null.
     */
    public ShoppingEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
