package gcl.lanlin.huagangshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.net.model.SaleOrderBean;
import gcl.lanlin.huagangshop.utils.MyUtils;

import java.util.List;

/**
 * 售卖订单适配器 (seller/salesman). While an order is 待付款 (1) it can be cancelled and the contract
 * price of each line changed; 付款信息 is offered while it is 待付款 or 已付款 (1, 2).
 */
public class SaleOrderAdapter extends BaseAdapter {

    private Context context;
    private List<SaleOrderBean.DataBean> list;
    private OrderSetInterface orderSetInterface;

    public SaleOrderAdapter() {
    }

    public void setOrderSetInterface(OrderSetInterface orderSetInterface) {
        this.orderSetInterface = orderSetInterface;
    }

    /**
     * Keeps the caller's list itself; the fragment changes it in place and then notifies.
     */
    public void setNewData(Context context, List<SaleOrderBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
            vh = new ViewHolder();
            vh.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
            vh.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            vh.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            vh.tv_person = (TextView) convertView.findViewById(R.id.tv_person);
            vh.ll_goods = (LinearLayout) convertView.findViewById(R.id.ll_goods);
            vh.tv_total = (TextView) convertView.findViewById(R.id.tv_total);
            vh.tv_cancel = (TextView) convertView.findViewById(R.id.tv_cancel);
            vh.tv_pay = (TextView) convertView.findViewById(R.id.tv_pay);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final SaleOrderBean.DataBean bean = list.get(position);
        final int status = bean.getOrderStatus();
        vh.tv_code.setText("合同号：" + bean.getContractCode());
        vh.tv_state.setText(statusText(status));
        vh.tv_date.setText(MyUtils.getTimeAll(bean.getCreateTime()));
        vh.tv_person.setVisibility(View.VISIBLE);
        vh.tv_person.setText("业务员：" + bean.getSalesmanUser());

        vh.ll_goods.removeAllViews();
        if (bean.getList() != null) {
            for (final SaleOrderBean.DataBean.ListBean goods : bean.getList()) {
                View line = LayoutInflater.from(context).inflate(R.layout.item_order_goods, vh.ll_goods, false);
                final String price = MyUtils.moneyFormat(goods.getContractPrice());
                ((TextView) line.findViewById(R.id.tv_name)).setText(goods.getSteelName() + "  " + goods.getProductPlace());
                ((TextView) line.findViewById(R.id.tv_type)).setText(goods.getSteelTextureName() + "  " + goods.getSteelStandardName());
                ((TextView) line.findViewById(R.id.tv_price)).setText("合同价：￥" + price + "/" + goods.getWeightUnit());
                ((TextView) line.findViewById(R.id.tv_number)).setText("合同金额：￥" + MyUtils.moneyFormat(goods.getContractTotalMoney()));
                TextView tv_change = (TextView) line.findViewById(R.id.tv_change);
                tv_change.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
                tv_change.setOnClickListener(v -> orderSetInterface.orderChange(position, goods.getResourceCode(), price));
                vh.ll_goods.addView(line);
            }
        }
        vh.tv_total.setText("合计：￥" + MyUtils.moneyFormat(bean.getTotalMoney())
                + "  预付款：￥" + MyUtils.moneyFormat(bean.getAdvanceMoney())
                + "  已付款：￥" + MyUtils.moneyFormat(bean.getReceivedMoney()));

        vh.tv_cancel.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        vh.tv_pay.setVisibility(status == 1 || status == 2 ? View.VISIBLE : View.GONE);
        vh.tv_pay.setText("付款信息");

        vh.tv_cancel.setOnClickListener(v -> orderSetInterface.orderCancel(position, bean.getContractCode()));
        vh.tv_pay.setOnClickListener(v -> orderSetInterface.orderPay(status, position, bean.getContractCode()));
        return convertView;
    }

    /**
     * Label of a sale order status (the codes of SaleOrderActivity's tabs).
     */
    private String statusText(int status) {
        switch (status) {
            case 1:
                return "待付款";
            case 2:
                return "已付款";
            case 3:
                return "已完成";
            case 4:
                return "已作废";
            default:
                return "";
        }
    }

    class ViewHolder {
        TextView tv_code, tv_state, tv_date, tv_person, tv_total;
        LinearLayout ll_goods;
        TextView tv_cancel, tv_pay;
    }

    /**
     * Row actions; position indexes the fragment's list, code is the contract code. orderChange
     * gets a line's resourceCode and its current contract price as shown.
     */
    public interface OrderSetInterface {
        void orderCancel(int position, String code);

        void orderChange(int position, String resourceCode, String price);

        void orderPay(int status, int position, String code);
    }
}
