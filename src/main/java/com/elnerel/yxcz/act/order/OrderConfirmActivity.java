/*
 * Order confirmation screen with a fixed title; the place-order button opens PaymentModeActivity.
 */
package com.elnerel.yxcz.act.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.commons.CoreActivity;

public class OrderConfirmActivity extends CoreActivity {

  @Override
  protected final void initViews() {

  }

  /**
   * Starts the next screen without passing any order extras.
   */
  public void onConfirmPlaceOrder(View view) {
    startActivity(new Intent(this, PaymentModeActivity.class));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_confirm);
    setTitleText("传奇世界");
  }
}
