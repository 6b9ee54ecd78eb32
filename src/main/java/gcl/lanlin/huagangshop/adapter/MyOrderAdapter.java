package gcl.lanlin.huagangshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.net.model.MyOrder_Data;
import gcl.lanlin.huagangshop.utils.MyUtils;

import java.util.List;

/**
 * 我的订单适配器 (buyer). A row shows the order, its goods and the actions its status allows:
 * cancel while 审核中/待付款 (8, 2), delete once closed/completed (1, 7), pay while 待付款 or
 * when paid status 3 has nothing received yet.
 */
public class MyOrderAdapter extends BaseAdapter {

    private Context context;
    private List<MyOrder_Data.DataBean> list;
    private OrderSetInterface orderSetInterface;

    public MyOrderAdapter() {
    }

    public void setOrderSetInterface(OrderSetInterface orderSetInterface) {
        this.orderSetInterface = orderSetInterface;
    }

    /**
     * Keeps the caller's list itself; the fragment changes it in place and then notifies.
     */
    public void setNewData(Context context, List<MyOrder_Data.DataBean> list) {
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
            vh.ll_goods = (LinearLayout) convertView.findViewById(R.id.ll_goods);
            vh.tv_total = (TextView) convertView.findViewById(R.id.tv_total);
            vh.tv_cancel = (TextView) convertView.findViewById(R.id.tv_cancel);
            vh.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            vh.tv_pay = (TextView) convertView.findViewById(R.id.tv_pay);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final MyOrder_Data.DataBean bean = list.get(position);
        final int status = bean.getOrderStatus();
        vh.tv_code.setText("合同号：" + bean.getCompactCode());
        vh.tv_state.setText(statusText(status));
        vh.tv_date.setText(MyUtils.getTimeAll(bean.getOrderTime()));

        double total = 0;
        vh.ll_goods.removeAllViews();
        if (bean.getDetailList() != null) {
            for (MyOrder_Data.DataBean.DetailListBean goods : bean.getDetailList()) {
                View line = LayoutInflater.from(context).inflate(R.layout.item_order_goods, vh.ll_goods, false);
                ((TextView) line.findViewById(R.id.tv_name)).setText(goods.getSteelName() + "  " + goods.getProductPlace());
                ((TextView) line.findViewById(R.id.tv_type)).setText(goods.getSteelTextureName() + "  " + goods.getSteelStandardName());
                ((TextView) line.findViewById(R.id.tv_price)).setText("￥" + MyUtils.moneyFormat(goods.getSellPrice()) + "/" + goods.getWeightUnit());
                ((TextView) line.findViewById(R.id.tv_number)).setText(goods.getBuyQuantity() + goods.getNumberUnit()
                        + "  " + MyUtils.moneyFormat4(goods.getBuyWeight()) + goods.getWeightUnit());
                line.findViewById(R.id.tv_change).setVisibility(View.GONE);
                vh.ll_goods.addView(line);
                total += goods.getTotalMoney();
            }
        }
        vh.tv_total.setText("合计：￥" + MyUtils.moneyFormat(total)
                + "  预付款：￥" + MyUtils.moneyFormat(bean.getAdvancesMoney())
                + "  已付款：￥" + MyUtils.moneyFormat(bean.getReceivedMoney()));

        vh.tv_cancel.setVisibility(status == 8 || status == 2 ? View.VISIBLE : View.GONE);
        vh.tv_delete.setVisibility(status == 1 || status == 7 ? View.VISIBLE : View.GONE);
        vh.tv_pay.setVisibility(status == 2 || (status == 3 && bean.getReceivedMoney() == 0.0d) ? View.VISIBLE : View.GONE);

        vh.tv_cancel.setOnClickListener(v -> orderSetInterface.orderCancel(position, bean.getCompactCode()));
        vh.tv_delete.setOnClickListener(v -> orderSetInterface.orderDelete(position, bean.getCompactCode()));
        vh.tv_pay.setOnClickListener(v -> orderSetInterface.orderPay(status, position, bean.getCompactCode()));
        return convertView;
    }

    /**
     * Label of a buyer order status (the codes of MyOrderActivity's tabs).
     */
    private String statusText(int status) {
        switch (status) {
            case 8:
                return "审核中";
            case 2:
                return "待付款";
            case 3:
                return "已付款";
            case 4:
                return "待发货";
            case 5:
                return "已发货";
            case 6:
                return "已结算";
            case 7:
                return "交易完成";
            case 1:
                return "交易关闭";
            default:
                return "";
        }
    }

    class ViewHolder {
        TextView tv_code, tv_state, tv_date, tv_total;
        LinearLayout ll_goods;
        TextView tv_cancel, tv_delete, tv_pay;
    }

    /**
     * Row actions; p indexes the fragment's list, compactCode is the order's contract number.
     */
    public interface OrderSetInterface {
        void orderCancel(int p, String compactCode);

        void orderDelete(int p, String compactCode);

        void orderPay(int payStatus, int p, String compactCode);
    }
}
