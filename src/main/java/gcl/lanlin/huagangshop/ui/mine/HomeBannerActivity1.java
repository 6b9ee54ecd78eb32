package gcl.lanlin.huagangshop.ui.mine;

/**
 * 消息中心: the weex message-center page, shown like the analysis pages.
 */
public class HomeBannerActivity1 extends HomeBannerActivity {

    @Override
    protected String getTitleText() {
        return "消息中心";
    }

    @Override
    protected String getPageName() {
        // A fixed page, so the "url" and "title" extras are not read.
        return "message.js";
    }
}
