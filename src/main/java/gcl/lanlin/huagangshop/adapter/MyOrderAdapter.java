/*
 * Fills one buyer-order row of the shared order layout: contract code, status label, order time,
 * one goods line per detail entry and a money summary. It then shows only the action buttons the
 * status allows. The three buttons call the OrderSetInterface held by the base class, passing the
 * row position and contract code; orderPay also receives the status.
 */
package gcl.lanlin.huagangshop.adapter;

import android.view.View;

import gcl.lanlin.huagangshop.net.model.MyOrder_Data;
import gcl.lanlin.huagangshop.utils.MyUtils;

/**
 * 我的订单适配器 (buyer). A row shows the order, its goods and the actions its status allows:
 * cancel while 审核中/待付款 (8, 2), delete once closed/completed (1, 7), pay while 待付款 or
 * when paid status 3 has nothing received yet.
 */
public class MyOrderAdapter extends OrderAdapter<MyOrder_Data.DataBean, MyOrderAdapter.OrderSetInterface> {

    @Override
    protected void bind(ViewHolder vh, final MyOrder_Data.DataBean bean, final int position) {
        final int status = bean.getOrderStatus();
        vh.tv_code.setText("合同号：" + bean.getCompactCode());
        vh.tv_state.setText(statusText(status));
        vh.tv_date.setText(MyUtils.getTimeAll(bean.getOrderTime()));

        // The 合计 figure is summed here from each line's totalMoney rather than read from the
        // order. For example, lines of 1200.5 and 799.5 give 2000.00, and a null detail list
        // leaves it at 0.
        double total = 0;
        if (bean.getDetailList() != null) {
            for (MyOrder_Data.DataBean.DetailListBean goods : bean.getDetailList()) {
                addGoods(vh, goods.getSteelName() + "  " + goods.getProductPlace(),
                        goods.getSteelTextureName() + "  " + goods.getSteelStandardName(),
                        "￥" + MyUtils.moneyFormat(goods.getSellPrice()) + "/" + goods.getWeightUnit(),
                        goods.getBuyQuantity() + goods.getNumberUnit()
                                + "  " + MyUtils.moneyFormat4(goods.getBuyWeight()) + goods.getWeightUnit());
                total += goods.getTotalMoney();
            }
        }
        vh.tv_total.setText("合计：￥" + MyUtils.moneyFormat(total)
                + "  预付款：￥" + MyUtils.moneyFormat(bean.getAdvancesMoney())
                + "  已付款：￥" + MyUtils.moneyFormat(bean.getReceivedMoney()));

        // Visibility is reset on every bind because rows are recycled. For example, status 3 with
        // receivedMoney 0.0 shows only 付款, while status 3 with any received amount shows none of
        // the three buttons.
        vh.tv_cancel.setVisibility(status == 8 || status == 2 ? View.VISIBLE : View.GONE);
        vh.tv_delete.setVisibility(status == 1 || status == 7 ? View.VISIBLE : View.GONE);
        vh.tv_pay.setVisibility(status == 2 || (status == 3 && bean.getReceivedMoney() == 0.0d) ? View.VISIBLE : View.GONE);

        // The lambdas capture this bind's position and bean, so a recycled row reports the order
        // it now shows. orderSetInterface must be set before any tap.
        vh.tv_cancel.setOnClickListener(v -> orderSetInterface.orderCancel(position, bean.getCompactCode()));
        vh.tv_delete.setOnClickListener(v -> orderSetInterface.orderDelete(position, bean.getCompactCode()));
        vh.tv_pay.setOnClickListener(v -> orderSetInterface.orderPay(status, position, bean.getCompactCode()));
    }

    /**
     * Label of a buyer order status (the codes of MyOrderActivity's tabs).
     */
    private String statusText(int status) {
        // Any code other than 1 to 8 leaves the status label empty.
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

    /**
     * Row actions; p indexes the fragment's list, compactCode is the order's contract number.
     */
    public interface OrderSetInterface {
        void orderCancel(int p, String compactCode);

        void orderDelete(int p, String compactCode);

        void orderPay(int payStatus, int p, String compactCode);
    }
}
