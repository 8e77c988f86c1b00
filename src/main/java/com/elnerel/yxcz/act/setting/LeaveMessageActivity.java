/*
 * Sets up the leave-a-message screen with its layout and title and keeps a reference to its text
 * field; initViews does nothing.
 */
package com.elnerel.yxcz.act.setting;

import android.os.Bundle;
import android.widget.EditText;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.commons.CoreActivity;

public class LeaveMessageActivity extends CoreActivity {

    private EditText contentEdit;

    @Override
    protected final void initViews() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_message);
        setTitleText("留言");
        contentEdit = (EditText) findViewById(R.id.edit);
    }

}
