/*
 * Shows a fixed list of help questions with their answers in an XListView, with load-more turned
 * off. onCreate creates the item list and an adapter over it. fillItems then adds one StampedText
 * per question and hands the list to the adapter.
 */
package com.elnerel.yxcz.act.setting;

import android.os.Bundle;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.adapter.HelpAdapter;
import com.elnerel.yxcz.commons.CoreActivity;
import com.elnerel.yxcz.model.StampedText;
import com.elnerel.yxcz.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends CoreActivity {

    private String[] questions = {
            "首页上找不到要充值的游戏怎么办？",
            "已经付款但充值未到账怎么办？",
            "充值失败怎么办？",
            "示例支付卡提示“卡片状态异常”或“卡片未激活”怎么办？",
            "换号后能否查到以前的充值记录？",
            "返奖奖励怎么使用？"
    };

    /**
     * Must line up with questions index for index and be at least as long, since fillItems reads
     * answers[i] for every question index; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    private String[] answers = {
            "答：本应用支持1000多款游戏充值，首页上展示的是部分热门游戏，如果没有找到您需要的，请使用搜索功能，操作方法：在首页搜索框内输入游戏名称或拼音首字母即可。",
            "答：当充值人数较多时，系统可能会出现延迟，请您耐心等待10分钟，如果10分钟后仍未到账，请拨打客服热线400-000-0000。",
            "答：若充值失败，系统会自动将款项原路退回至您的支付卡上（示例支付钱包、手机卡、游戏卡、示例集团卡、示例支付卡以及大部分银行卡都支持实时退款，少部分银行卡会在1-3个工作日内退款）。",
            "答：如果遇到这类提示，请进入cards.example网站查询卡状态，如卡状态异常，请拨打客服热线400-000-0000。",
            "答：本应用的充值记录是与手机号绑定的，因此，变更手机号后，原号使用期间的充值记录将不再显示。",
            "答：返奖奖励可分为现金、红包、积分等。现金奖励：直接将现金打入示例支付钱包，可以用于在线消费、转账或者提现到银行卡。红包奖励：在红包有效期内使用，消费时可抵扣订单金额，不可转账和提现。积分奖励：用于兑换礼品。"
    };

    @Override
    protected final void initViews() {}

    private XListView listView;
    private List items;
    private HelpAdapter adapter;

    private void fillItems() {
        for (int i = 0; i < questions.length; i++) {
            StampedText item = new StampedText();
            // The stamp is the zero-based position, 0 to 5 for the six questions.
            item.setStamp(i);
            item.setText(questions[i]);
            // The answer is stored as the item's label, beside the question as its text.
            item.setLabel(answers[i]);
            items.add(item);
        }
        adapter.setItems(items);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helps);
        setTitleText("帮助");
        listView = (XListView) findViewById(R.id.listview);
        items = new ArrayList();
        adapter = new HelpAdapter(this, items);
        listView.setEmptyView(findViewById(R.id.helps_empty));
        listView.setup();
        // All entries are built in one pass, so the list has no further pages to load.
        listView.setLoadMoreEnabled(false);
        listView.setAdapter(adapter);
        // Must run after the adapter exists, because fillItems calls adapter.setItems.
        fillItems();
    }

}
