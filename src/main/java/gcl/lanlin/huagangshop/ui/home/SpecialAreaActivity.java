/*
 * Lists production areas fetched from the steelworks list endpoint in a grid and lets the user
 * pick one. loadData starts the GET request, and a successful response fills the grid. Tapping a
 * cell hands its configValue on in two ways: as a sticky EventBus event and as the activity
 * result. The screen then closes.
 */
package gcl.lanlin.huagangshop.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.zhy.http.okhttp.OkHttpUtils;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.adapter.SpecialAreaAdapter;
import gcl.lanlin.huagangshop.base.BaseActivity;
import gcl.lanlin.huagangshop.base.http_utils.GenericsCallback;
import gcl.lanlin.huagangshop.base.http_utils.JsonGenericsSerializator;
import gcl.lanlin.huagangshop.net.model.MessageEvent;
import gcl.lanlin.huagangshop.net.model.SpecialArea_Data;
import gcl.lanlin.huagangshop.ui.HomePageFragment;
import gcl.lanlin.huagangshop.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class SpecialAreaActivity extends BaseActivity {
    @BindView(R.id.lv_order)
    GridView lv_order;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    private HomePageFragment.ClickToSpot clickToSpot;
    /**
     * Backs the grid adapter; it is cleared and refilled on each successful response, so repeated
     * loads never stack up old entries.
     */
    private List<SpecialArea_Data.DataBean> data = new ArrayList<>();
    @Override
    protected int getLayout() {
        return R.layout.activity_special_area;
    }

    @Override
    protected void initView() {
        initActionBar(R.id.myActionbar);

    }

    @Override
    protected void loadData() {
        postList();
    }

    /**
     * Sends a GET with no parameters. The body is parsed into SpecialArea_Data, and status "0"
     * counts as success.
     */
    private void postList() {
        OkHttpUtils
                .get()
                .url("https://www.steelshop.example/api/xlb/steelworkslist")
                .build()
                .execute(new GenericsCallback<SpecialArea_Data>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(getApplicationContext(),"系统异常");
                    }

                    @Override
                    public void onResponse(final SpecialArea_Data response, int id) {
                        // Any status other than "0" leaves the grid as it was and shows the
                        // server's message.
                        if (response.getStatus().equals("0")) {
                            data.clear();
                            data.addAll(response.getData());
                            // A new adapter is built on each successful response rather than
                            // notifying an existing one.
                            lv_order.setAdapter(new SpecialAreaAdapter
                                    (getApplicationContext(), data));
                            lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                    // Sticky posting keeps the event for subscribers that register
                                    // after the post. The value is read from response, whose list
                                    // holds the same items as data in the same order, so position
                                    // indexes both alike.
                                    EventBus.getDefault().postSticky(new MessageEvent(response.getData().get(position).getConfigValue(),0));
                                    Intent i = new Intent();
                                    i.putExtra("configValue",response.getData().get(position).getConfigValue());
                                    setResult(RESULT_OK, i);
                                    finish();
                                }
                            });
                            // The empty label appears only when the server returned zero areas;
                            // otherwise it is hidden.
                            if (data.size()==0) tv_empty.setVisibility(View.VISIBLE);
                            else tv_empty.setVisibility(View.GONE);
                        } else {
                            ToastUtils.showToast(getApplicationContext(), response.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void initActionBar(int actionbarID) {
        super.initActionBar(actionbarID);
        // Sets the title, hides the bottom line and gives the left button an icon with empty text;
        // tapping it closes the screen without setting a result.
        actionBar.isShowBottemLine(false).setBarCenter("产地专区",0,null).setBarLeft("",R.drawable.fh,v->{
            finish();
        });
    }



    public void setClickToSpot(HomePageFragment.ClickToSpot clickToSpot){
        this.clickToSpot = clickToSpot;
    }

    public interface ClickToSpot{
        void onclick();
    }
}
