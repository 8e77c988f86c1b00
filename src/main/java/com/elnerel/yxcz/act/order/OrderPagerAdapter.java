/*
 * Feeds a ViewPager on the order result screen with one inflated page per list entry. Each page
 * shows the entry formatted as a number, plus a detail link. Pages are created and removed on
 * demand, and setItems swaps the whole list and tells the pager to rebuild.
 */
package com.elnerel.yxcz.act.order;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.util.AmountFormatter;
import com.elnerel.yxcz.util.Logger;

import java.util.List;

/**
 * Pager over participation numbers. Each page shows one number and a clickable detail view.
 */
final class OrderPagerAdapter extends PagerAdapter {

    final OrderResultActivity activity;

    private List items;


    public OrderPagerAdapter(OrderResultActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    public void setItems(List items) {
        this.items = items;
        //使数据改变
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        Logger.debug(activity.className, "getCount " + items.size() + "");
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {

        // Pages are keyed by the view itself, because instantiateItem returns the very view it
        // adds.
        return v == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Logger.debug(activity.className, "instantiateItem position:" + position);
        //这里返回的是itemView来显示
        View itemView = LayoutInflater.from(activity)
                                      .inflate(R.layout.layout_activate_item, container, false);

        TextView tvLottery = (TextView) itemView.findViewById(R.id.listitem_lottery_tv);
        TextView tvDetail = (TextView) itemView.findViewById(R.id.listitem_detail_tv);
        tvDetail.setOnClickListener(new RewardRecordClickListener(this));

        // Entries are cast to String, so the list must hold only strings.
        tvLottery.setText(AmountFormatter.formatNumber(((String) items.get(position))));
        // The page has to be added to the container here, because the pager only keeps the
        // returned key.
        container.addView(itemView);
        return itemView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Logger.debug(activity.className, "destroyItem position:" + position);
        //销毁掉对应的view
        container.removeView(((View) object));
    }


}
