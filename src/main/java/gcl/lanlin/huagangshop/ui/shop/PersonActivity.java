/*
 * Lets the user pick a salesman for a checkout and hands the choice back to the screen that
 * started it. It repeats the cart query with the ids and numbers it was started with. It fills a
 * vertical list from the salesman part of the reply. On a tap it returns that salesman's name and
 * id with RESULT_OK and closes.
 */
package gcl.lanlin.huagangshop.ui.shop;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zhy.http.okhttp.OkHttpUtils;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.adapter.PersonAdapter;
import gcl.lanlin.huagangshop.base.BaseActivity;
import gcl.lanlin.huagangshop.base.http_utils.GenericsCallback;
import gcl.lanlin.huagangshop.base.http_utils.JsonGenericsSerializator;
import gcl.lanlin.huagangshop.net.model.SettlementList_Data;
import gcl.lanlin.huagangshop.utils.SharePreferencesUtils;
import gcl.lanlin.huagangshop.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PersonActivity extends BaseActivity {

    /**
     * Access token read from shared preferences under "accessToken". It is an empty string when
     * none is stored, and it is sent as is.
     */
    private String token;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    PersonAdapter personAdapter;

    /**
     * Cart item ids and quantities taken from the caller's Intent and forwarded unchanged as
     * request parameters. They are null when the caller did not supply them.
     */
    private String ids;
    private String numbers;
    private ArrayList<SettlementList_Data.DataBean.ListBean> commodityList = new ArrayList<>();
    /**
     * The same list instance backs both the adapter and the click handler, so a tapped position
     * indexes straight into it.
     */
    private ArrayList<SettlementList_Data.DataBean.SalesmanListBean> salesmanList = new ArrayList<>();


    @Override
    protected int getLayout() {
        return R.layout.activity_person;
    }

    @Override
    protected void initView() {
        initActionBar(R.id.myActionBar);
        token = (String) SharePreferencesUtils.get(this, "accessToken", "");

        Intent intent = getIntent();
        ids = intent.getStringExtra("ids");
        numbers = intent.getStringExtra("numbers");

        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //设置适配器
        personAdapter = new PersonAdapter(this, salesmanList);
        recyclerView.setAdapter(personAdapter);
        //点击事件
        personAdapter.setOnItemClickLister(new PersonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent();
                // SettlementActivity reads the keys "username" and "userid" in its
                // onActivityResult branch for its salesman request code.
                intent.putExtra("username", salesmanList.get(position).getUserName());
                intent.putExtra("userid", salesmanList.get(position).getSalesmanUserId());
                // The result goes to whichever activity started this one for a result, and
                // finish() closes the picker right after.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        getCommodity();
    }

    private void getCommodity() {
        // The dialog comes from BaseActivity, and both callbacks dismiss it whether or not the
        // request succeeds.
        dialog.show();
        OkHttpUtils.get().url("https://www.shop.example/api/xlb/buyCart")
                .addParams("accessToken", token)
                .addParams("ids", ids)
                .addParams("numbers", numbers)
                .build().execute(new GenericsCallback<SettlementList_Data>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(PersonActivity.this, "系统异常");
                dialog.dismiss();
            }

            @Override
            public void onResponse(SettlementList_Data response, int id) {
                dialog.dismiss();
                // Any status other than the string "0" is treated as a server failure: its message
                // is shown and both lists keep their previous contents.
                if (!"0".equals(response.getStatus())) {
                    ToastUtils.showToast(PersonActivity.this, response.getMessage());
                } else {
                    // Clearing before addAll replaces the previous reply instead of appending to
                    // it, so a repeated load shows no duplicate rows.
                    commodityList.clear();
                    commodityList.addAll(response.getData().getList());
                    salesmanList.clear();
                    salesmanList.addAll(response.getData().getSalesmanList());
                    setSalesman();
                }
            }
        });
    }

    private void setSalesman() {
        List<String> data = new ArrayList<>();
        if (salesmanList.size() != 0) {
            for (int i = 0; i < salesmanList.size(); i++) {
                data.add(salesmanList.get(i).getUserName());
            }
        } else {
            data.add("暂无");
        }

        //添加数据源
        personAdapter.setDatas(salesmanList);

    }

    @Override
    protected void initActionBar(int actionbarID) {
        super.initActionBar(actionbarID);
        // The back icon closes the picker without setting a result, so the caller receives
        // RESULT_CANCELED and keeps its current salesman.
        actionBar.isShowBottemLine(false).
                setBarCenter("业务员", 0, null).
                setBarLeft("", R.drawable.fh, view -> finish());
    }
}
