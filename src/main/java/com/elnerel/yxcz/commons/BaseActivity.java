/*
 * A base screen that hides the window title and closes itself from both onBackClick and
 * onHomeClick. Their View parameter fits layout onClick attributes.
 */
package com.elnerel.yxcz.commons;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

public class BaseActivity extends FragmentActivity {



    /**
     * 将结束放到back按钮时间
     * @param view
     */
    public void onBackClick(View view) {
        finish();
    }

    public void onHomeClick(View view) {
        finish();
    }

    /**
     * 去掉标题
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
    }


}
