/*
 * Shows one News message passed in the "news" extra: title, update time and content. The action
 * view appears only when the message has an action. handleAction runs that action, either opening
 * the extension as a link or opening the order page for a game id.
 */
package com.elnerel.yxcz.act.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.act.order.OrderActivity;
import com.elnerel.yxcz.commons.CoreActivity;
import com.elnerel.yxcz.model.News;
import com.elnerel.yxcz.util.DateUtil;

public class NewsDetailActivity extends CoreActivity {

    private News message;
    private TextView titleView;
    private TextView timeView;
    private TextView textView;
    private TextView partyView;

    @Override
    protected final void initViews() {
    }

    // Type "1" opens the extension as a link, type "2" opens the order page for that game id
    public final void handleAction() {
        if ("1".equals(message.getType())) {
            Uri uri = Uri.parse(message.getExtension());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else if("2".equals(message.getType())){
            Intent intent = new Intent(this, OrderActivity.class);
            // Long.parseLong throws NumberFormatException when the extension is not a decimal
            // number; any type other than "1" or "2" does nothing.
            intent.putExtra("game_id", Long.parseLong(message.getExtension()));
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        // The message must be present, since every view below reads from it.
        message = (News) getIntent().getSerializableExtra("news");
        setTitleText("消息详情");

        titleView = (TextView) findViewById(R.id.news_detail_title);
        timeView = (TextView) findViewById(R.id.news_detail_time);
        textView = (TextView) findViewById(R.id.news_detail_text);
        partyView = (TextView) findViewById(R.id.news_detail_party);

        titleView.setText(message.getSubject());
        timeView.setText("更新于" + DateUtil.formatDateMinute(message.getDatetime()));
        // Two full-width spaces indent the first line of the content.
        textView.setText("　　" + message.getContent());
        // isShow is true only for messages that had operate parameters when parsed, so others hide
        // the action view with GONE, which also takes it out of the layout.
        if(message.isShow()){
            partyView.setVisibility(View.VISIBLE);
        } else {
            partyView.setVisibility(View.GONE);
        }
        // The listener is attached in both cases, but a GONE view receives no clicks.
        partyView.setOnClickListener(new NewsDetailClickListener(this));
    }

}
