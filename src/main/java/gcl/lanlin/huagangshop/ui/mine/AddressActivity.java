/*
 * Shows the signed-in user's shipping addresses in a list and lets them add, edit, delete or mark
 * one as default, sending each action to the server with the stored access token. loadData fetches
 * the list into listData, which the adapter, the row-click handler and the edit screen all share.
 * The adapter calls back into defaultPos, deletePos and editPos. The add and edit screens are
 * started for a result, and a result code of 88 from either one reloads the whole list. When
 * opened with settleFlag 1, tapping a row hands that address back to the caller and closes the
 * screen.
 */
package gcl.lanlin.huagangshop.ui.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.adapter.AddressAdapter;
import gcl.lanlin.huagangshop.base.BaseActivity;
import gcl.lanlin.huagangshop.base.http_utils.GenericsCallback;
import gcl.lanlin.huagangshop.base.http_utils.JsonGenericsSerializator;
import gcl.lanlin.huagangshop.net.model.AddressList_Data;
import gcl.lanlin.huagangshop.net.model.Success_Data;
import gcl.lanlin.huagangshop.utils.SharePreferencesUtils;
import gcl.lanlin.huagangshop.utils.ToastUtils;

import java.util.ArrayList;

import okhttp3.Call;

public class AddressActivity
        extends BaseActivity
        implements AddressAdapter.DefaultInterface,
        AddressAdapter.DeleteInterface,
        AddressAdapter.EditInterface {
    /**
     * Access token read from shared preferences in initView, or an empty string if none is stored;
     * it is sent with every request here.
     */
    private String token;
    private AddressAdapter addressAdapter;
    /**
     * The adapter holds this same list object, so clear/addAll, remove and setDef changes appear
     * after notifyDataSetChanged without building a new adapter.
     */
    private ArrayList<AddressList_Data.DataBean> listData = new ArrayList<>();
    /**
     * A value of 1 puts the screen in pick mode (see settleSet); it is read from the launching
     * Intent and defaults to 0.
     */
    private int settleFlag = 0;
    @BindView(R.id.lv_address)
    ListView mLvAddress;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    @Override
    protected int getLayout() {
        return R.layout.activity_address;
    }

    @Override
    protected void initView() {
        token = (String) SharePreferencesUtils.get(this, "accessToken", "");
        addressAdapter = new AddressAdapter();
        addressAdapter.setDefaultInterface(this);
        addressAdapter.setDeleteInterface(this);
        addressAdapter.setEditInterface(this);

        initActionBar(R.id.myActionbar);
        settleFlag = getIntent().getIntExtra("settleFlag", 0);
    }

    @OnClick({R.id.tv_addAddress})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_addAddress:
                intent.setClass(this, AddAddressActivity.class);
                // The add screen receives the current row count as mFlag (0 when the list is
                // empty, 3 with three rows). It is started with request code 1, and its result is
                // handled in onActivityResult.
                intent.putExtra("mFlag", listData.size());
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void loadData() {
        dialog.show();
        // The loading dialog is shown before the request, and both callbacks dismiss it.
        OkHttpUtils.get().url("https://shop.example/api/cx/shippingAddressList").addParams("accessToken", token).build().execute(new GenericsCallback<AddressList_Data>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(AddressActivity.this, "系统异常");
                dialog.dismiss();
            }

            @Override
            public void onResponse(AddressList_Data response, int id) {
                dialog.dismiss();
                // Only status "0" counts as success; any other status leaves the old list and
                // views as they were.
                if (response.getStatus().equals("0")) {
                    // The contents are replaced in place rather than swapping the list object,
                    // because the adapter and the click handler read this same list.
                    listData.clear();
                    listData.addAll(response.getData());
                    addressAdapter.setAddressAdapter(AddressActivity.this, listData);
                    mLvAddress.setAdapter(addressAdapter);
                    // An empty list hides the ListView and shows the empty-state text; otherwise
                    // the reverse.
                    if (listData.size() == 0) {
                        tv_empty.setVisibility(View.VISIBLE);
                        mLvAddress.setVisibility(View.GONE);
                    } else {
                        tv_empty.setVisibility(View.GONE);
                        mLvAddress.setVisibility(View.VISIBLE);
                    }
                    // Runs after every successful load, so in pick mode the click listener is set
                    // again each time, replacing the previous one.
                    settleSet();
                } else {
                    ToastUtils.showToast(AddressActivity.this, "系统异常");
                }
            }
        });
    }

    /**
     * In pick mode, a row tap returns that row's data with RESULT_OK and finishes; in any other
     * mode no item listener is set.
     */
    private void settleSet() {
        if (settleFlag == 1) {
            mLvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AddressList_Data.DataBean dataBean = listData.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("name", dataBean.getDelivery_name());
                    intent.putExtra("phone", dataBean.getPhone());
                    // Province, city and district are joined with no separator, then a space and
                    // the detailed part: A, B, C and D give "ABC D".
                    intent.putExtra("address", dataBean.getProvince_name() +
                            dataBean.getCity_name() +
                            dataBean.getDistrict_name() + " "
                            + dataBean.getReceive());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 88 reloads, whichever request returned it (1 for add, 2 for edit); any
        // other result keeps the current list.
        if (resultCode == 88) {
            loadData();
        }
    }

    @Override
    public void editPos(int pos) {
        // The edit screen receives the whole list as parcelables plus the tapped index, rather
        // than a single row.
        Intent intent = new Intent(this, EditAddressActivity.class);
        intent.putExtra("pos", pos);
        intent.putParcelableArrayListExtra("itemAddress", listData);
        startActivityForResult(intent, 2);
    }

    @Override
    public void defaultPos(int pos, int id) {
        // Only one address may be default: all are cleared locally first, then the chosen one is
        // set and the server is told. If the request fails, the list is loaded again.
        for (int i = 0; i < listData.size(); i++) {
            listData.get(i).setDef(0);
        }
        listData.get(pos).setDef(1);
        addressAdapter.notifyDataSetChanged();
        // id is the address's server id, and pos is its row index in listData; the two are
        // separate values.
        postSetAddress("https://shop.example/api/cx/shippingAddressDefault", id);
    }


    @Override
    public void deletePos(final int pos, final int id) {
        // Nothing changes until the user confirms; the cancel button passes a null listener, so it
        // only closes the dialog.
        new AlertDialog.Builder(this).setMessage("确认要删除所选地址？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row is removed locally before the server confirms; if the call fails,
                        // the list is loaded again.
                        listData.remove(pos);
                        addressAdapter.notifyDataSetChanged();
                        postSetAddress("https://shop.example/api/cx/shippingAddressDel", id);
                    }
                }).create().show();
    }


    /**
     * Shared GET for the default and delete calls; both take only the token and the address id.
     * Only a failure is reported, success is silent; a failure reloads the list from the server.
     */
    private void postSetAddress(String url, int id) {
        dialog.show();
        OkHttpUtils.get().url(url).addParams("accessToken", token).addParams("id", id + "").build().execute(new GenericsCallback<Success_Data>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                ToastUtils.showToast(AddressActivity.this, "系统异常");
                loadData();
            }

            @Override
            public void onResponse(Success_Data response, int id) {
                dialog.dismiss();
                // On any status other than "0", the reload replaces the local change made before
                // the request with the server's list.
                if (!response.getStatus().equals("0")) {
                    ToastUtils.showToast(AddressActivity.this, "系统异常");
                    loadData();
                }
            }
        });
    }

    @Override
    protected void initActionBar(int actionbarID) {
        super.initActionBar(actionbarID);
        actionBar.isShowBottemLine(false)
                .setBarCenter("收货地址", 0, null)
                .setBarLeft("", R.drawable.fh, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }
}
