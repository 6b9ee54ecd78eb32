/*
 * Fills one pending-review row of the shared order layout: intention code, a fixed 待审核 label,
 * creation time, salesman, one goods line per list entry with its 修改价格 button shown, and the
 * order's totalMoney. Every row shows both 确定 and 否决, and both pass only the row position to the
 * host.
 */
package gcl.lanlin.huagangshop.adapter;

import android.view.View;
import android.widget.TextView;

import gcl.lanlin.huagangshop.net.model.ReviewBean;
import gcl.lanlin.huagangshop.utils.MyUtils;

/**
 * 待审核订单适配器. Each order can be confirmed (确定) or refused (否决), and each line's contract
 * price changed.
 */
public class ReviewOrderAdapter extends OrderAdapter<ReviewBean.DataBean, ReviewOrderAdapter.OrderSetInterface> {

    @Override
    protected void bind(ViewHolder vh, final ReviewBean.DataBean bean, final int position) {
        vh.tv_code.setText("意向单号：" + bean.getIntentionCode());
        vh.tv_state.setText("待审核");
        vh.tv_date.setText(MyUtils.getTimeAll(bean.getCreateTime()));
        vh.tv_person.setVisibility(View.VISIBLE);
        vh.tv_person.setText("业务员：" + bean.getSalesmanUser());

        if (bean.getList() != null) {
            for (final ReviewBean.DataBean.ListBean goods : bean.getList()) {
                // The raw double is turned into text without money formatting. For example, 3500.0
                // shows as 3500.0 and is passed to orderChange in the same form.
                final String price = String.valueOf(goods.getContractPrice());
                TextView tv_change = addGoods(vh, goods.getSteelName() + "  " + goods.getProductPlace(),
                        goods.getSteelTextureName() + "  " + goods.getSteelStandardName(),
                        "合同价：￥" + price + "/" + goods.getWeightUnit(),
                        goods.getBuyQuantity() + goods.getNumberUnit()
                                + "  " + MyUtils.moneyFormat4(goods.getBuyWeight()) + goods.getWeightUnit());
                // Made visible for every line here, because addGoods returns the button hidden.
                // The base getView clears ll_goods first, so lines never carry over between rows.
                tv_change.setVisibility(View.VISIBLE);
                tv_change.setOnClickListener(v -> orderSetInterface.orderChange(position, goods.getResourceCode(), price));
            }
        }
        vh.tv_total.setText("合计：￥" + MyUtils.moneyFormat(bean.getTotalMoney()));

        // Set visible on each bind; this adapter never hides these buttons.
        vh.tv_refuse.setVisibility(View.VISIBLE);
        vh.tv_sure.setVisibility(View.VISIBLE);
        vh.tv_refuse.setOnClickListener(v -> orderSetInterface.orderCancel(position));
        vh.tv_sure.setOnClickListener(v -> orderSetInterface.orderSure(position));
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
