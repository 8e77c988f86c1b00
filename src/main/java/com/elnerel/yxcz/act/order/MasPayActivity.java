/*
 * Shows a payment cashier page inside a WebView. onCreate reads the order and channel, enables
 * JavaScript and exposes JsObject as injectedAndroid. It builds pageUrl from the configured host
 * and requests the cashier page from cashierUrl. The page can call injectedAndroid.jsCallback to
 * open OrderResultActivity with status -1. Back does the same when showResultOnBack is set.
 */
package com.elnerel.yxcz.act.order;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.api.ApiUrls;
import com.elnerel.yxcz.commons.BaseOrderActivity;
import com.elnerel.yxcz.commons.MyApplication;
import com.elnerel.yxcz.model.OrderItem;
import com.elnerel.yxcz.model.PayChannel;
import com.elnerel.yxcz.util.DebugAssert;
import com.elnerel.yxcz.util.Logger;

import java.math.BigDecimal;

public class MasPayActivity extends BaseOrderActivity {

  WebView webView;
  private OrderItem order;
  private PayChannel payChannel;
  /**
   * Notify page on the configured host; it must be set before requestPayPage, because the request
   * sends it.
   */
  String pageUrl;
  /**
   * Set true before the cashier request, and cleared through clearLoading.
   */
  boolean loading;
  boolean showResultOnBack;

  @Override
  protected final void initViews() {
    requestPayPage();
  }

  // 加载页面
  private void requestPayPage() {
    Bundle arguments = new Bundle();
    // 订单号
    arguments.putString("orderNo", order.getOrderNo());
    // 获取支付渠道
    arguments.putString("payType", payChannel.getPayType());
    // 获取通道类型
    arguments.putString("channelType", payChannel.getInitCode());
    // 设置 金额
    String realAmount = String.valueOf(new BigDecimal(order.getPrice().longValue()).multiply(
        new BigDecimal(order.getQty().shortValue())).add(new BigDecimal(payChannel.getPayee()
        .intValue())).divide(new BigDecimal(1000), 2, BigDecimal.ROUND_HALF_UP));
    arguments.putString("realAmount", realAmount);
    arguments.putString("pageUrl", pageUrl);
    arguments.putString("cashierType", "1");
    arguments.putString("cashierChannel", "1");
    // Names the bridge method that JsObject exposes under injectedAndroid.
    arguments.putString("jsCallback", "injectedAndroid.jsCallback");
    MasPayCallback callback = new MasPayCallback(this);
    callback.executeTask(ApiUrls.cashierUrl, arguments);
  }

  /**
   * Always returns false after clearing the flag.
   */
  static boolean clearLoading(MasPayActivity activity) {
    activity.loading = false;
    return false;
  }

  @Override
  public void onBackPressed() {
    if (showResultOnBack) {
      openResultPage();
    } else {
      super.onBackPressed();
    }
  }

  // 打开结果界面
  final void openResultPage() {
    Intent intent = new Intent(this, OrderResultActivity.class);
    intent.putExtra("order", order);
    intent.putExtra("pay_channel", payChannel);
    // Status -1 is sent here in place of a server status.
    intent.putExtra("status", -1);
    startActivity(intent);
  }

  // 获取页面传参
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mas_pay);

    Intent intent = getIntent();
    // 获取订单信息
    order = (OrderItem) intent.getSerializableExtra("order");
    payChannel = (PayChannel) intent.getSerializableExtra("pay_channel");
    DebugAssert.assertNotNull(order);
    DebugAssert.assertNotNull(payChannel);

    Logger.debug(className, "obtainExtrasData " + order);
    Logger.debug(className, "obtainExtrasData " + payChannel);
    hideTitle();
    webView = (WebView) findViewById(R.id.webview);
    webView.setWebViewClient(new MasPayWebViewClient(this));
    webView.setWebChromeClient(new MasPayChromeClient(this));
    webView.getSettings().setJavaScriptEnabled(true);
    // The name injectedAndroid must match the prefix passed as jsCallback in requestPayPage.
    webView.addJavascriptInterface(new JsObject(), "injectedAndroid");
    webView.getSettings().setSaveFormData(false);
    webView.getSettings().setSavePassword(false);
    webView.loadUrl("file:///android_asset/mas-form-test.html");

    // Assigned before requestPayPage below, which reads it.
    pageUrl = ((MyApplication) getApplication()).getConfig().getHostUrl() + "/views/mas/pageNotify.html";
    loading = true;
    // 网络请求
    requestPayPage();
  }

  class JsObject {
    @JavascriptInterface
    public void jsCallback() {
      Logger.debug(className, "jsCallback ---------- ");
      openResultPage();
    }

    @Override
    @JavascriptInterface
    public String toString() {
      Logger.debug(className, "toString ---------- ");
      return "injectedObject";
    }
  }
}
