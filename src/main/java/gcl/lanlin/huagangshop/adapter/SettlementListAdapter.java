/*
 * Lists the goods of a pending settlement. Each row gives name and origin, texture and standard,
 * warehouse, unit price, count, and a line subtotal computed on the spot. Context and list come
 * through the void SettlementListAdapter method; the no-arg constructor leaves both null, so that
 * call must come before the list is shown.
 */
package gcl.lanlin.huagangshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.net.model.SettlementList_Data;
import gcl.lanlin.huagangshop.utils.MyUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 结算中心商品列表适配器: the goods about to be ordered, each with its line amount.
 */
public class SettlementListAdapter extends BaseAdapter {

    private Context context;
    private List<SettlementList_Data.DataBean.ListBean> list;

    public SettlementListAdapter() {
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void SettlementListAdapter(Context context, List<SettlementList_Data.DataBean.ListBean> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A holder is kept in the tag so recycled rows reuse their views; every field is rewritten
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_settlement_list, parent, false);
            vh = new ViewHolder();
            vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            vh.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            vh.tv_warehouse = (TextView) convertView.findViewById(R.id.tv_warehouse);
            vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            vh.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            vh.tv_total = (TextView) convertView.findViewById(R.id.tv_total);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        SettlementList_Data.DataBean.ListBean bean = list.get(position);
        vh.tv_name.setText(bean.getSteelName() + "  " + bean.getProductPlace());
        vh.tv_type.setText(bean.getSteelTextureName() + "  " + bean.getSteelStandardName());
        vh.tv_warehouse.setText(bean.getWarehouseCompanyName() + "  " + bean.getWarehouseRegional());
        vh.tv_price.setText("￥" + MyUtils.moneyFormat(bean.getSellPrice()) + "/" + bean.getWeightUnit());
        vh.tv_number.setText("×" + bean.getNumber() + bean.getNumberUnit());
        // The same line amount SettlementActivity adds up: sellPrice × number × singleWeight,
        // two decimals, half-down.
        BigDecimal amount = new BigDecimal(bean.getSellPrice())
                .multiply(new BigDecimal(bean.getNumber()))
                .multiply(new BigDecimal(bean.getSingleWeight()))
                .setScale(2, BigDecimal.ROUND_HALF_DOWN);
        // Example: price 4000, number 3 and singleWeight 2.345 give 28140.00. The double
        // constructor keeps each factor's exact binary value (2.345 is slightly below 2.345), so
        // rounding applies to that exact product. toString prints the scaled result with exactly
        // two decimals.
        vh.tv_total.setText("小计：￥" + amount);
        return convertView;
    }

    class ViewHolder {
        TextView tv_name, tv_type, tv_warehouse, tv_price, tv_number, tv_total;
    }
}
