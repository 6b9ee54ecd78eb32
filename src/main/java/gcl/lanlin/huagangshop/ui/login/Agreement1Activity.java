package gcl.lanlin.huagangshop.ui.login;

/**
 * The agreement screen for the links of the agreement dialog: Bundle int "type" 1 shows
 * 《用户协议》, 2 《隐私政策》.
 */
public class Agreement1Activity extends AgreementActivity {

    @Override
    protected void initActionBar(int actionbarID) {
        super.initActionBar(actionbarID);
        // Any value other than 2, including a missing extra, shows the 用户协议 title.
        int type = getIntent().getIntExtra("type", 1);
        actionBar.setBarCenter(type == 2 ? "隐私政策" : "用户协议", 0, null);
    }
}
