package gcl.lanlin.huagangshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.net.model.ReviewBean;
import gcl.lanlin.huagangshop.utils.MyUtils;

import java.util.List;

/**
 * 待审核订单适配器. Each order can be confirmed (确定) or refused (否决), and each line's contract
 * price changed.
 */
public class ReviewOrderAdapter extends BaseAdapter {

    private Context context;
    private List<ReviewBean.DataBean> list;
    private OrderSetInterface orderSetInterface;

    public ReviewOrderAdapter() {
    }

    public void setOrderSetInterface(OrderSetInterface orderSetInterface) {
        this.orderSetInterface = orderSetInterface;
    }

    /**
     * Keeps the caller's list itself; the screen changes it in place and then notifies.
     */
    public void setNewData(Context context, List<ReviewBean.DataBean> list) {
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
            vh.tv_refuse = (TextView) convertView.findViewById(R.id.tv_refuse);
            vh.tv_sure = (TextView) convertView.findViewById(R.id.tv_sure);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        ReviewBean.DataBean bean = list.get(position);
        vh.tv_code.setText("意向单号：" + bean.getIntentionCode());
        vh.tv_state.setText("待审核");
        vh.tv_date.setText(MyUtils.getTimeAll(bean.getCreateTime()));
        vh.tv_person.setVisibility(View.VISIBLE);
        vh.tv_person.setText("业务员：" + bean.getSalesmanUser());

        vh.ll_goods.removeAllViews();
        if (bean.getList() != null) {
            for (final ReviewBean.DataBean.ListBean goods : bean.getList()) {
                View line = LayoutInflater.from(context).inflate(R.layout.item_order_goods, vh.ll_goods, false);
                final String price = String.valueOf(goods.getContractPrice());
                ((TextView) line.findViewById(R.id.tv_name)).setText(goods.getSteelName() + "  " + goods.getProductPlace());
                ((TextView) line.findViewById(R.id.tv_type)).setText(goods.getSteelTextureName() + "  " + goods.getSteelStandardName());
                ((TextView) line.findViewById(R.id.tv_price)).setText("合同价：￥" + price + "/" + goods.getWeightUnit());
                ((TextView) line.findViewById(R.id.tv_number)).setText(goods.getBuyQuantity() + goods.getNumberUnit()
                        + "  " + MyUtils.moneyFormat4(goods.getBuyWeight()) + goods.getWeightUnit());
                TextView tv_change = (TextView) line.findViewById(R.id.tv_change);
                tv_change.setVisibility(View.VISIBLE);
                tv_change.setOnClickListener(v -> orderSetInterface.orderChange(position, goods.getResourceCode(), price));
                vh.ll_goods.addView(line);
            }
        }
        vh.tv_total.setText("合计：￥" + MyUtils.moneyFormat(bean.getTotalMoney()));

        vh.tv_refuse.setVisibility(View.VISIBLE);
        vh.tv_sure.setVisibility(View.VISIBLE);
        vh.tv_refuse.setOnClickListener(v -> orderSetInterface.orderCancel(position));
        vh.tv_sure.setOnClickListener(v -> orderSetInterface.orderSure(position));
        return convertView;
    }

    class ViewHolder {
        TextView tv_code, tv_state, tv_date, tv_person, tv_total;
        LinearLayout ll_goods;
        TextView tv_refuse, tv_sure;
    }

    /**
     * Row actions; index/p indexes the screen's list. orderCancel refuses the order, orderSure
     * confirms it, orderChange gets a line's resourceCode and its current contract price.
     */
    public interface OrderSetInterface {
        void orderCancel(int index);

        void orderChange(int p, String resourceCode, String price);

        void orderSure(int index);
    }
}
