/*
 * Collects prepaid card numbers, passwords and face values for an order and sends them to the pay
 * endpoint. onCreate reads the order, pay channel and template from the intent and shows the total
 * with the channel fee applied. For pay types outside the direct list, it also requests card rules
 * from showCardPayUrl. The static helpers take the activity or a result holder as an argument and
 * fill its fields. onConfirmPayment checks every card before submitPayment posts them as JSON.
 * handleResult then either shows the server's desc or opens OrderResultActivity.
 */
package com.elnerel.yxcz.act.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.api.ApiUrls;
import com.elnerel.yxcz.commons.BaseOrderActivity;
import com.elnerel.yxcz.model.OrderItem;
import com.elnerel.yxcz.model.OrderTemplateItem;
import com.elnerel.yxcz.model.PayChannel;
import com.elnerel.yxcz.util.AmountFormatter;
import com.elnerel.yxcz.util.DebugAssert;
import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.widget.CardInputLayout;
import com.elnerel.yxcz.widget.StringTriple;
import com.elnerel.yxcz.widget.pullview.PullPanel;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardPaymentActivity extends BaseOrderActivity {

  /**
   * Total due as a decimal amount: price times quantity plus the channel fee, divided by 1000.
   * onConfirmPayment compares it with the face-value sum.
   */
  private float payAmount;
  /**
   * True for pay types in the direct list; those channels skip the face-value sum check and never
   * fetch card rules.
   */
  private boolean directPay;
  private PullPanel topPanel;
  /**
   * Stays null until a rules response is parsed into it; while null, the card number rules are not
   * applied.
   */
  CardPaymentParseResult cardRules;
  ImageView pullArrow;
  TextView pullText;

  private TextView gameText;
  private TextView amountText;
  private TextView infoText;
  TextView hintText;
  private TextView totalAmountText;
  private TextView tipHintText;
  CardInputLayout cardInputLayout;
  OrderItem order;
  PayChannel payChannel;
  private OrderTemplateItem template;
  /**
   * Kept from the latest pay response and only overwritten when the response carries the key, so
   * older values can survive into the next result page.
   */
  String sessionId;
  String tokenId;
  String gatewayOrderNo;

  @Override
  protected final void initViews() {
    submitPayment();
  }

  // 点击确认支付
  public void onConfirmPayment(View view) {
    // Each StringTriple holds the card number in key, the password in value and the face value in
    // extra.
    List cardInfos = cardInputLayout.getCardInfos();
    Iterator cardIterator = cardInfos.iterator();
    while (cardIterator.hasNext()) {
      StringTriple cardInfo = (StringTriple) cardIterator.next();
      // The loop returns at the first failing card, so only one message is shown per tap.
      if (TextUtils.isEmpty(cardInfo.key)) {
        showToast("卡号信息不能为空!");
        return;
      }
      if (TextUtils.isEmpty(cardInfo.value)) {
        showToast("卡密信息不能为空!");
        return;
      }
      // 校验卡号
      if (cardRules != null) {
        Iterator rulesIterator = cardRules.validateRules.iterator();
        while (rulesIterator.hasNext()) {
          ValidateRule rule = (ValidateRule) rulesIterator.next();
          // The rule pattern is compiled again for each card and rule. A type 1 rule means the
          // number must match; a type 2 rule means it must not match. Other type values are
          // ignored.
          Matcher m = Pattern.compile(rule.regx).matcher(cardInfo.key);
          if (rule.type == 1 && m.matches() == false) {
            // The rule's error text is a MessageFormat pattern, and {0} is replaced by the card
            // number.
            showToast(MessageFormat.format(rule.error, cardInfo.key));
            return;
          }
          if (rule.type == 2 && m.matches()) {
            showToast(MessageFormat.format(rule.error, cardInfo.key));
            return;
          }
        }
      }
    }
    // 非直充通道：卡面值总和不能小于订单金额
    if (!directPay) {
      double orderTotal = payAmount;
      double cardTotal = 0.0;
      Iterator faceValueIterator = cardInfos.iterator();
      while (faceValueIterator.hasNext()) {
        StringTriple cardInfo = (StringTriple) faceValueIterator.next();
        // Assumes extra is numeric; an empty or non-numeric face value throws
        // NumberFormatException here. Example: payAmount 50.0 with cards of 30 and 20 passes,
        // while 30 and 10 (40.0) is rejected.
        cardTotal += Double.parseDouble(cardInfo.extra);
      }
      if (orderTotal > cardTotal) {
        showToast("卡面值不能小于订单金额，请重新选择");
        return;
      }
    }
    // Reached only when every card passed its checks.
    submitPayment();
  }

  // 提交卡支付请求
  private void submitPayment() {
    Bundle arguments = new Bundle();
    // 卡信息 JSON
    String cardJson = buildCardJson(cardInputLayout.getCardInfos());
    arguments.putString("cardPayList", cardJson);
    // 订单号
    arguments.putString("orderNo", order.getOrderNo());
    arguments.putString("instCode", payChannel.getInitCode());
    // 支付渠道
    arguments.putString("payChannel", payChannel.getChannelId());
    // 支付渠道类型
    arguments.putString("payType", payChannel.getPayType());
    // 实付金额
    String realAmount = String.valueOf(new BigDecimal(
        (order.getPrice()).longValue() * order.getQty().shortValue()
            + (payChannel.getPayee() == null ? 0 : payChannel.getPayee().intValue()))
        .divide(new BigDecimal(1000), 2, BigDecimal.ROUND_HALF_UP));
    // Example: price 9999, qty 1, no fee gives 9999 / 1000 = 9.999, which rounds half-up at two
    // decimals to 10.00. A missing payee counts as 0.
    arguments.putString("paymentAmount", realAmount);
    // The callback keeps this activity, so the response can be routed back to handleResult.
    CardPaymentQueryCallback callback = new CardPaymentQueryCallback(this);
    callback.executeTask(ApiUrls.payUrl, arguments);
  }

  private static String buildCardJson(List cards) {
    // Stays null if any put fails, so the request then carries a null cardPayList.
    String cardJson = null;
    try {
      JSONArray array = new JSONArray();
      for (int i = 0; i < cards.size(); i++) {
        StringTriple card = (StringTriple) cards.get(i);
        JSONObject json = new JSONObject();
        json.put("cardNo", card.key);
        json.put("passwd", card.value);
        json.put("parValue", card.extra);
        array.put(i, json);
      }
      cardJson = array.toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return cardJson;
  }

  // 追加服务端提示信息及余额说明
  static void appendStaticMessage(CardPaymentActivity activity, String message) {
    // The server message gets a bullet and a line break. The balance note is appended every time,
    // even when there is no message.
    if (!TextUtils.isEmpty(message)) {
      activity.hintText.append("•");
      activity.hintText.append(message);
      activity.hintText.append("\n");
    }
    activity.hintText.append("•支付后如有余额，下次还可在本客户端使用");
  }

  // 处理支付结果
  static void handleResult(CardPaymentActivity activity, String responseStr) {
    try {
      // getString and getInt throw JSONException when display, desc or payStatus is missing, which
      // falls through to the parse error toast.
      JSONObject responseJson = new JSONObject(responseStr);
      // "display" 字段必须存在
      responseJson.getString("display");
      String desc = responseJson.getString("desc");
      int payStatus = responseJson.getInt("payStatus");
      if (responseJson.has("sessionId")) {
        activity.sessionId = responseJson.getString("sessionId");
      }
      if (responseJson.has("tokenId")) {
        activity.tokenId = responseJson.getString("tokenId");
      }
      if (responseJson.has("gateWayOrderNo")) {
        activity.gatewayOrderNo = responseJson.getString("gateWayOrderNo");
      }
      // Only statuses 1, 2 and 3 open the result page. Any other status just shows desc and leaves
      // the user on this screen.
      if (payStatus != 1 && payStatus != 2 && payStatus != 3) {
        activity.showShortMessage(desc);
      } else {
        Intent intent = new Intent(activity, OrderResultActivity.class);
        intent.putExtra("order", activity.order);
        intent.putExtra("pay_channel", activity.payChannel);
        intent.putExtra("status", payStatus);
        intent.putExtra("sessionId", activity.sessionId);
        intent.putExtra("tokenId", activity.tokenId);
        intent.putExtra("gatewayOrderNo", activity.gatewayOrderNo);
        activity.startActivity(intent);
      }
    } catch (JSONException e) {
      e.printStackTrace();
      Logger.error(activity.className, "handleResult parse error" + e.toString());
      activity.showToast("数据解析出错了");
    }
  }

  // 获取页面参数
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_card_payment);

    Intent intent = getIntent();
    // 获取订单信息
    order = (OrderItem) intent.getSerializableExtra("order");
    // 获取渠道配置 并验证
    payChannel = (PayChannel) intent.getSerializableExtra("pay_channel");
    template = (OrderTemplateItem) intent.getSerializableExtra("template");
    // These checks run right after the extras are read, before any field of the order or channel
    // is used below.
    DebugAssert.assertNotNull(order);
    DebugAssert.assertNotNull(payChannel);
    DebugAssert.assertNotNull(template);

    Logger.debug(className, "obtainExtrasData " + order);
    Logger.debug(className, "obtainExtrasData " + payChannel);

    setTitleText(order.getGameName());

    topPanel = (PullPanel) findViewById(R.id.topPanel);
    pullArrow = (ImageView) findViewById(R.id.panel_pull_iv);
    pullText = (TextView) findViewById(R.id.panel_pull_tv);
    hintText = (TextView) findViewById(R.id.card_hint_tv);
    gameText = (TextView) findViewById(R.id.order_game_tv);
    amountText = (TextView) findViewById(R.id.order_amount_tv);
    infoText = (TextView) findViewById(R.id.order_info_tv);
    cardInputLayout = (CardInputLayout) findViewById(R.id.card_input_layout);
    totalAmountText = (TextView) findViewById(R.id.order_total_amount_tv);
    tipHintText = (TextView) findViewById(R.id.order_tip_hint_tv);

    // 设置信息提示面板折叠
    topPanel.setListener(new CardPaymentPanelListener(this));

    // 设置 订单信息 Info
    infoText.setText(buildOrderSummary(order));

    // 设置交易金额
    long orderAmount = order.getPrice() * order.getQty().shortValue();
    gameText.setText(order.getGameName());
    // Example: price 10000 and qty 2 give 20000, which is shown as 20.0 before AmountFormatter
    // formats it.
    amountText.setText(AmountFormatter.format(String.valueOf(orderAmount / 1000F)));
    // 获取通道手续费
    Integer transCharge = payChannel.getPayee();
    // A positive fee is shown as included and a negative one as a discount; Math.abs keeps the
    // shown figure positive. Example: fee -500 on 20000 gives 19500, so payAmount becomes 19.5.
    if (transCharge == null || transCharge == 0) {
      tipHintText.setText("元");
    } else {
      String chargeStr = AmountFormatter.format(String.valueOf(Math.abs(transCharge / 1000F)));
      if (transCharge > 0) {
        tipHintText.setText("元(含" + chargeStr + "元手续费)");
      } else {
        tipHintText.setText("元(已优惠" + chargeStr + "元)");
      }
      orderAmount += transCharge;
    }
    // 应付总金额
    payAmount = orderAmount / 1000F;
    // 设置 总金额
    totalAmountText.setText(AmountFormatter.format(String.valueOf(orderAmount / 1000F)));

    // 添加卡通道付款规则说明
    if ("PT020,PT003,PT013".contains(payChannel.getPayType())) {
      // The check is a substring test on the joined list, so any pay type found inside that text
      // counts as a direct card.
      hintText.append("•");
      hintText.append("卡号为801335/36开头的16位数字，密码8位");
      hintText.append("\n");
      hintText.append("•支付后如有余额，下次还可在本客户端使用");
    } else if ("PT018,PT008".equals(payChannel.getPayType())) {
    }

    // 构造卡号输入控件
    // 获取渠道直冲类型
    if ("PT020,PT003,PT013".contains(payChannel.getPayType())) {
      // Direct channels get setHint with false and no rule request.
      directPay = true;
      cardInputLayout.setHint(payChannel.getChannelName(), false);
    } else {
      directPay = false;
      cardInputLayout.setHint(payChannel.getChannelName(), true);

      // 获取卡校验规则
      Bundle arguments = new Bundle();
      arguments.putString("payType", payChannel.getPayType());
      arguments.putString("instCode", payChannel.getInitCode());
      CardPaymentCallback callback = new CardPaymentCallback(this);
      // The rules response is later parsed into a CardPaymentParseResult, which then becomes
      // cardRules.
      callback.executeTask(ApiUrls.showCardPayUrl, arguments);
    }
  }

  /**
   * Returns 1 when parsing succeeds and -1 on a JSON error. Fields written before the error, such
   * as parValues, stay set on result.
   */
  static int parseRuleResponse(String responseStr, CardPaymentParseResult result) {
    try {
      JSONObject responseJson = new JSONObject(responseStr);
      result.parValues = splitValues(responseJson.getString("parValue"));
      if (responseJson.has("staticMessage")) {
        result.message = responseJson.getString("staticMessage");
      } else {
        // Uses an empty message when staticMessage is absent, so appendStaticMessage then adds
        // only the balance note.
        result.message = "";
      }

      List validateRules = new ArrayList();
      if (responseJson.has("validate")) {
        JSONArray rulesArray = responseJson.getJSONArray("validate");
        for (int i = 0; i < rulesArray.length(); i++) {
          JSONObject rule = rulesArray.getJSONObject(i);
          // Every entry needs regx, error and type; if any is missing, the whole parse fails and
          // validateRules is not assigned.
          validateRules.add(new ValidateRule(rule.getString("regx"), rule.getString("error"), rule
              .getInt("type")));
        }
      }
      result.validateRules = validateRules;

      return 1;
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return -1;
  }

  private static List splitValues(String src) {
    // Example: "10,20,50" gives ["10","20","50"]. String.split drops trailing empty entries, so
    // "10,20," gives two items.
    String[] array = src.split(",");
    List result = new ArrayList();
    for (String item : array) {
      result.add(item);
    }
    return result;
  }
}
