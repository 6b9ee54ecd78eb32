package gcl.lanlin.huagangshop.net.model;

/**
 * Reply of the upload servlet. It has no status: error 0 means the file was kept, and url is its
 * server-relative path.
 */
public class Photo_Data {

    /**
     * An int, so a reply without an error key also reads as 0.
     */
    private int error;
    private String url;

    public int getError() {
        return error;
    }

    public String getUrl() {
        return url;
    }
}
