package gcl.lanlin.huagangshop.net.model;

/**
 * Sticky EventBus event that opens the spot list with a filter: message is the production place
 * (may be ""), type the category the spot screen selects.
 */
public class MessageEvent {

    /**
     * Both values are stored as given, so an empty message stays "" and is not turned into null.
     */
    private String message;
    private int type;

    public MessageEvent(String message, int type) {
        this.message = message;
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }
}
