package gcl.lanlin.huagangshop.adapter;

import android.view.View;
import android.widget.TextView;

import gcl.lanlin.huagangshop.net.model.SaleOrderBean;
import gcl.lanlin.huagangshop.utils.MyUtils;

/**
 * 售卖订单适配器 (seller/salesman). While an order is 待付款 (1) it can be cancelled and the contract
 * price of each line changed; 付款信息 is offered while it is 待付款 or 已付款 (1, 2).
 */
public class SaleOrderAdapter extends OrderAdapter<SaleOrderBean.DataBean, SaleOrderAdapter.OrderSetInterface> {

    @Override
    protected void bind(ViewHolder vh, final SaleOrderBean.DataBean bean, final int position) {
        final int status = bean.getOrderStatus();
        vh.tv_code.setText("合同号：" + bean.getContractCode());
        vh.tv_state.setText(statusText(status));
        vh.tv_date.setText(MyUtils.getTimeAll(bean.getCreateTime()));
        vh.tv_person.setVisibility(View.VISIBLE);
        vh.tv_person.setText("业务员：" + bean.getSalesmanUser());

        if (bean.getList() != null) {
            for (final SaleOrderBean.DataBean.ListBean goods : bean.getList()) {
                // The formatted price is both shown and passed to orderChange, so the host
                // receives the price as displayed.
                final String price = MyUtils.moneyFormat(goods.getContractPrice());
                TextView tv_change = addGoods(vh, goods.getSteelName() + "  " + goods.getProductPlace(),
                        goods.getSteelTextureName() + "  " + goods.getSteelStandardName(),
                        "合同价：￥" + price + "/" + goods.getWeightUnit(),
                        "合同金额：￥" + MyUtils.moneyFormat(goods.getContractTotalMoney()));
                // Price change only while 待付款 (1); the visibility is set for every line because
                // rows are recycled.
                tv_change.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
                tv_change.setOnClickListener(v -> orderSetInterface.orderChange(position, goods.getResourceCode(), price));
            }
        }
        vh.tv_total.setText("合计：￥" + MyUtils.moneyFormat(bean.getTotalMoney())
                + "  预付款：￥" + MyUtils.moneyFormat(bean.getAdvanceMoney())
                + "  已付款：￥" + MyUtils.moneyFormat(bean.getReceivedMoney()));

        vh.tv_cancel.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        // 付款信息 shows for 待付款 (1) and 已付款 (2) only.
        vh.tv_pay.setVisibility(status == 1 || status == 2 ? View.VISIBLE : View.GONE);
        // The pay button's text is replaced on every bind, so this adapter never shows the
        // layout's own label.
        vh.tv_pay.setText("付款信息");

        vh.tv_cancel.setOnClickListener(v -> orderSetInterface.orderCancel(position, bean.getContractCode()));
        // Passes the status captured at bind time, the same code that decided the button's
        // visibility.
        vh.tv_pay.setOnClickListener(v -> orderSetInterface.orderPay(status, position, bean.getContractCode()));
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
                // Unknown codes give an empty label.
                return "";
        }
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
