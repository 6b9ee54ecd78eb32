/*
 * Binds recommended products to rows showing name, origin place in brackets, texture and sell
 * price. Each row also has a change line made of formatted psell, then "% ￥", then formatted
 * csell. The sign of getCabs picks one of three styles for the price block, the text colours and
 * the arrow background.
 */
package gcl.lanlin.huagangshop.adapter;

import android.content.Context;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.base.adapter.BaseSmartAdapter;
import gcl.lanlin.huagangshop.base.adapter.SmarViewHolder;
import gcl.lanlin.huagangshop.net.model.Commend_Data;
import gcl.lanlin.huagangshop.utils.MyUtils;

import java.util.List;

/**
 * 首页推荐商品涨跌列表适配器
 */
public class HomePageRiseAdapter extends BaseSmartAdapter<Commend_Data.DataBean> {

    private Context mContext;

    public HomePageRiseAdapter(Context context, List<Commend_Data.DataBean> lists) {
        super(context, R.layout.item_recyler_home_page, lists);
        mContext = context;
    }

    @Override
    public void bindData(SmarViewHolder holder, Commend_Data.DataBean listBean, int position) {

        holder.setText(R.id.tv_name, "" + listBean.getSteelName());

        holder.setText(R.id.tv_productPlace, "[" + listBean.getProductPlace() + "]");

        holder.setText(R.id.tv_steelTextureName, "" + listBean.getSteelTextureName());

        holder.setText(R.id.tv_sellPrice, "" + MyUtils.moneyFormat(listBean.getSellPrice()));

        holder.setText(R.id.tv_sell, MyUtils.moneyFormat(listBean.getPsell()) + "% ￥" + MyUtils.moneyFormat(listBean.getCsell()));

        // Above zero uses the red drawable with colorTitleBar text and jts; exactly zero uses blue
        // with jtb; below zero uses light green with jtx. Each branch sets all four views, so the
        // style depends on this row's value alone.
        if (listBean.getCabs() > 0) {
            holder.setLLBackgroundColor(R.id.ll_sell, R.drawable.circular_red);
            holder.setTextColor(R.id.tv_sellPrice, R.color.colorTitleBar);
            holder.setTextColor(R.id.tv_sell, R.color.colorTitleBar);
            holder.setBackgroundResource(R.id.tv_cell, R.drawable.jts);

        } else if (listBean.getCabs() == 0) {
            holder.setLLBackgroundColor(R.id.ll_sell, R.drawable.circular_blue);
            holder.setTextColor(R.id.tv_sellPrice, R.color.colorBlue);
            holder.setTextColor(R.id.tv_sell, R.color.colorBlue);
            holder.setBackgroundResource(R.id.tv_cell, R.drawable.jtb);

        } else {
            holder.setLLBackgroundColor(R.id.ll_sell, R.drawable.circular_light_green);
            holder.setTextColor(R.id.tv_sellPrice, R.color.colorGreen);
            holder.setTextColor(R.id.tv_sell, R.color.colorGreen);
            holder.setBackgroundResource(R.id.tv_cell, R.drawable.jtx);

        }

    }
}
