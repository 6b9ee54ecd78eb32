/*
 * Shows the details of one purchase request passed in from the list screen, and offers a way to
 * leave a message on it. initView takes the PurchaseList_Data.DataBean from the "purchase"
 * parcelable extra. loadData then copies its fields into the views, so loadData depends on
 * initView having stored the bean. Tapping tv_leaveMessage opens LeavingMessageActivity with the
 * bean's id as "qiuId".
 */
package gcl.lanlin.huagangshop.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.base.BaseActivity;
import gcl.lanlin.huagangshop.net.model.PurchaseList_Data;
import gcl.lanlin.huagangshop.utils.MyUtils;

/**
 * 求购详情
 */
public class PurchaseDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_longBuy)
    TextView tv_longBuy;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_quantity)
    TextView tv_quantity;
    @BindView(R.id.tv_weight)
    TextView tv_weight;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_warehouse)
    TextView tv_warehouse;
    @BindView(R.id.tv_linkman)
    TextView tv_linkman;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_company)
    TextView tv_company;
    /**
     * Set once in initView and read by loadData and the click handler. It stays null if the intent
     * has no "purchase" extra.
     */
    private PurchaseList_Data.DataBean dataBean;

    @Override
    protected int getLayout() {
        return R.layout.activity_purchase_details;
    }

    @Override
    protected void initView() {
        dataBean = getIntent().getParcelableExtra("purchase");
        initActionBar(R.id.myActionBar);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void loadData() {
        // tv_longBuy is shown only when getLong_buy() returns 1. Any other value removes it from
        // the layout with GONE, so it takes no space.
        if (dataBean.getLong_buy() == 1) {
            tv_longBuy.setVisibility(View.VISIBLE);
        } else {
            tv_longBuy.setVisibility(View.GONE);
        }
        // Prefixing "" turns the value into a string, so a null name appears as the text null.
        tv_name.setText("" + dataBean.getSteel_name());
        // Texture, standard and place of origin share one line, separated by three spaces each.
        tv_type.setText(dataBean.getSteel_texture_name() + "   " + dataBean.getSteel_standard_name() + "   " + dataBean.getProduct_place());
        // The formatted price is followed by a slash and the bean's weight unit.
        tv_price.setText("\uffe5" + MyUtils.moneyFormat(dataBean.getPrice()) + "/" + dataBean.getWeight_unit());
        tv_date.setText("" + MyUtils.getTimeAll(dataBean.getCreate_time()));
        tv_quantity.setText("" + dataBean.getQuantity());
        // Weight goes through moneyFormat4, a different formatter from the one used for price.
        tv_weight.setText("" + MyUtils.moneyFormat4(dataBean.getWeight()));
        // Province, city and district are joined with no separator.
        tv_address.setText(dataBean.getProvince_name() + dataBean.getCity_name() + dataBean.getDistrict_name());
        tv_warehouse.setText(dataBean.getWarehouse_company_name());
        tv_linkman.setText(dataBean.getLinkman());
        tv_phone.setText(dataBean.getMobile());
        tv_company.setText(dataBean.getCompany_name());
    }

    @OnClick({R.id.tv_leaveMessage})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_leaveMessage:
                Intent intent = new Intent(getApplicationContext(), LeavingMessageActivity.class);
                // LeavingMessageActivity reads this extra with a default of 0.
                intent.putExtra("qiuId", dataBean.getId());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initActionBar(int actionbarID) {
        super.initActionBar(actionbarID);
        actionBar
                .isShowBottemLine(false)
                .setBarCenter("求购详情", 0, null)
                .setBarLeft("", R.drawable.fh, v -> finish());
    }
}
