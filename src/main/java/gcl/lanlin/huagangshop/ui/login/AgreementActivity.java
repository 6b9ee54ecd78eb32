/*
 * Shows the registration agreement from its layout, under an action bar whose back button closes
 * the screen; it loads no data.
 */
package gcl.lanlin.huagangshop.ui.login;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.base.BaseActivity;

public class AgreementActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initView() {
        initActionBar(R.id.myActionbar);
    }

    @Override
    protected void loadData() {

    }
    @Override
    protected void initActionBar(int actionbarID) {
        super.initActionBar(actionbarID);
        // The left item has empty text and the back drawable; tapping it finishes the activity.
        actionBar.isShowBottemLine(false).setBarCenter("注册协议",0,null).setBarLeft("",R.drawable.fh,v->{
            finish();
        });
    }
}
