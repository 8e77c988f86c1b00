/*
 * Dispatches side-menu clicks by view ID. Most items start another activity, the news item first
 * clears the unread badge and dot, and the logout item calls MainActivity.logout. Unknown IDs fall
 * through to default and do nothing.
 */
package com.elnerel.yxcz.act.main;

import android.content.Intent;
import android.view.View;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.act.account.ActivateWalletActivity;
import com.elnerel.yxcz.act.order.TradeActivity;
import com.elnerel.yxcz.act.reward.RewardRecordActivity;
import com.elnerel.yxcz.act.setting.HelpActivity;
import com.elnerel.yxcz.act.setting.NewsActivity;
import com.elnerel.yxcz.act.setting.SettingActivity;

final class MenuItemClickListener implements View.OnClickListener {
    final MainActivity activity;

    MenuItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Each menu view needs its own case here; a view that shares this listener without a case
        // is silently ignored.
        switch (v.getId()) {
            case R.id.menu_account_activate_iv:
                activity.startActivity(new Intent(activity,
                        ActivateWalletActivity.class));
                break;
            case R.id.menu_1_layout:
                // 交易明细
                activity.startActivity(new Intent(activity,
                        TradeActivity.class));
                break;

            case R.id.menu_2_layout:
                // 我的福利
                activity.startActivity(new Intent(activity,
                        RewardRecordActivity.class));
                break;

            case R.id.menu_3_layout:
                // 消息中心
                activity.newsBadge.setVisibility(View.INVISIBLE);
                activity.newsDot.setVisibility(View.INVISIBLE);
                activity.startActivity(new Intent(activity, NewsActivity.class));

                break;

            case R.id.menu_4_layout:
                // 设置
                activity.startActivity(new Intent(activity,
                        SettingActivity.class));
                break;

            case R.id.menu_5_layout:
                // 帮助
                activity.startActivity(new Intent(activity, HelpActivity.class));
                break;
            case R.id.menu_loginout:
                // 注销
                MainActivity.logout(activity);
                break;
            default:
                break;
        }
    }
}
