/*
 * Drives the order-entry screen for one game: onCreate reads the game id and an optional earlier
 * order, binds the inputs and asks the server for an order template that matches the current
 * selection. parseTemplate turns the template JSON into an OrderTemplateItem. Further template
 * methods normalise it, pick valid choices, copy them into the activity's shared selection fields
 * and redraw the inputs and the total. requestTemplate sends those fields, and onNextStep checks
 * them and packs them into an OrderItem for CreateOrderTask. parseOrder and startPaymentMode turn
 * a created order's JSON into payment channels and open the payment-mode screen.
 */
package com.elnerel.yxcz.act.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.act.policy.PayPrivacyActivity;
import com.elnerel.yxcz.api.ApiUrls;
import com.elnerel.yxcz.commons.BaseOrderActivity;
import com.elnerel.yxcz.commons.MyApplication;
import com.elnerel.yxcz.model.OrderItem;
import com.elnerel.yxcz.model.OrderTemplateItem;
import com.elnerel.yxcz.model.PayChannel;
import com.elnerel.yxcz.util.AmountFormatter;
import com.elnerel.yxcz.util.DateUtil;
import com.elnerel.yxcz.util.DebugAssert;
import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.widget.DropdownEditText;
import com.elnerel.yxcz.widget.LongValueListener;
import com.elnerel.yxcz.widget.YDSpinner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建订单页面
 */
public class OrderActivity extends BaseOrderActivity {

    /**
     * 金额
     */
    private TextView amountText;

    /**
     * 金额标签
     */
    private TextView amountLabel;

    /**
     * Shows the point count that refreshAmount computes. It is hidden with INVISIBLE rather than
     * GONE when the template has no linear mode, so it keeps its place in the layout.
     */
    private TextView pointCountText;

    private LinearLayout templateLayout;

    private TextView saveHint;

    private CheckBox policyCheck;

    private TextView policyText;

    /**
     * These inputs are bound in onCreate. Their visibility, set by updateVisibility, also decides
     * which checks onNextStep runs.
     */
    YDSpinner gameZoneSpinner;

    YDSpinner gameServerSpinner;

    YDSpinner accountTypeSpinner;

    private YDSpinner chargeTypeSpinner;

    /**
     * 面额
     */
    YDSpinner parValueSpinner;

    /**
     * 购买数量
     */
    YDSpinner qtySpinner;

    DropdownEditText accountEdit;

    DropdownEditText account2Edit;

    YDSpinner chargeUnitSpinner;

    /**
     * Set only from the game_id extra in onCreate, and sent with every template request.
     */
    Long gameId;

    /**
     * The selected ids start null, or come from the passed-in order, and requestTemplate sends
     * them so the server can answer for the current selection. applyTemplate overwrites them with
     * the template's choice, and a null id is sent as an empty string.
     */
    Long chargeUnitId;

    Long accountTypeId;

    /**
     * Not assigned anywhere in this class. While it is null, requestTemplate sends 2 for it.
     */
    Short chargeType;

    String gameName;

    String chargeUnitName;

    String accountTypeName;


    // 面额
    Long parValueId;
    /**
     * Numeric value parsed from the selected par-value label in applyTemplate. refreshAmount
     * multiplies it by quantity to decide whether the total counts as a discount.
     */
    Long parValue;

    // 数量
    int quantity;

    // 游戏区
    String gameZoneName;
    Long gameZoneId;
    String gameServerName;
    Long gameServerId;

    /**
     * The template's *Status fields are compared against these codes. With showStatus a field's
     * names, ids and list are read, and with hideStatus they are skipped. clearHiddenFields also
     * turns a shown field with an empty list into hideStatus.
     */
    final Short showStatus = 1;
    final Short hideStatus = 2;

    // 界面首次加载完成回调标志
    boolean firstLoad = true;

    /**
     * 订单模板信息
     */
    OrderTemplateItem template;

    /**
     * 传入的订单信息
     */
    OrderItem order;

    // <editor-fold desc="OnSpinnerItem监听器">

    // 充值单元
    private LongValueListener chargeUnitListener = new ChargeUnitSelectListener(this);

    // 充值类型
    private LongValueListener chargeTypeListener = new ChargeTypeListener(this);

    // 账户类型
    private LongValueListener accountTypeListener = new AccountTypeListener(this);

    // 游戏服
    private LongValueListener gameServerListener = new GameServerListener(this);

    // 游戏区
    private LongValueListener gameZoneListener = new GameZoneListener(this);

    // 面额
    private LongValueListener parValueListener = new FaceValueListener(this);

    // 数量
    private LongValueListener qtyListener = new QtyListener(this);

    // </editor-fold>

    /**
     * 解析订单模板
     *
     * @param jsonStr    模板Json文本
     * @param result     解析结果
     * @return 解析结果代码，成功为1，失败为-1
     */
    int parseTemplate(String jsonStr, OrderTemplateItem result) {
        // Keys read with get* are required: a missing or mistyped one throws JSONException, which
        // is logged and makes the call return -1, leaving result partly filled. Only keys guarded
        // by has() are optional.
        try {
            JSONObject json = new JSONObject(jsonStr);

            result.setGameName(json.getString("gameName"));

            // Each status decides whether the matching names, ids and lists are read. When a field
            // is not shown its setters are skipped, so result keeps whatever it held for them
            // before.
            short status = (short) json.getInt("accountStatus");
            result.setAccountStatus(status);

            if (status == showStatus) {
                result.setAccountShowName(json.getString("accountShowName"));
            }

            status = (short) json.getInt("account2Status");
            result.setAccount2Status(status);

            if (status == showStatus) {
                result.setAccount2ShowName(json.getString("account2ShowName"));
            }

            status = (short) json.getInt("accountTypeStatus");

            result.setAccountTypeStatus(status);

            if (status == showStatus) {
                result.setAccountTypeShowName(json.getString("accountTypeShowName"));
                result.setAccountTypeId(json.getLong("accountTypeId"));
                // 账户列表
                result.setAccountTypeMap(parseLongStringMap(json.getJSONArray("accountTypeList")));
            }

            // 充值类型
            result.setChargeType((short) json.getInt("chargeType"));

            // parseShortList swallows its own errors, so a bad entry shortens the charge type list
            // instead of failing the whole parse.
            result.setChargeTypeSet(parseShortList(json.getJSONArray("chargeTypeSet")));

            status = (short) json.getInt("chargeUnitStatus");
            result.setChargeUnitStatus(status);

            if (status == showStatus) {
                // 充值单元
                result.setChargeUnitId(json.getLong("chargeUnitId"));

                result.setChargeUnitShowName(json.getString("chargeUnitShowName"));

                result.setChargeUnitMap(parseLongStringMap(json.getJSONArray("chargeUnitList")));
            }

            status = (short) json.getInt("gameServerStatus");
            result.setGameServerStatus(status);

            // Unlike the other shown fields, the game server reads no show name and no default id
            // here. Its default id comes only from the optional gameServerId key further down.
            if (status == showStatus) {
                // 游戏服列表
                result.setGameServerMap(parseLongStringMap(json.getJSONArray("exGameServerList")));
            }

            status = (short) json.getInt("gameZoneStatus");
            result.setGameZoneStatus(status);

            if (status == showStatus) {
                result.setGameZoneMap(parseLongStringMap(json.getJSONArray("gameZoneList")));
            }

            // 面额列表
            result.setParValueMap(parseLongStringMap(json.getJSONArray("parValueList")));

            // 数量选项
            result.setQtyOption(parseQtyOption(json.getString("qtyOption")));

            // 默认面额
            result.setParValueId(json.getLong("parValueId"));

            // These optional ids are stored even when their status is hidden. clearHiddenFields
            // later resets them to null in that case.
            if (json.has("gameServerId")) {
                // 游戏服
                result.setGameServerId(json.getLong("gameServerId"));
            }

            if (json.has("gameZoneId")) {
                // 游戏区
                result.setGameZoneId(json.getLong("gameZoneId"));
            }


            // 商品id
            result.setGoodsId(json.getString("goodsId"));
            result.setPrice(json.getLong("price"));

            // pointQty is read as a string into BigDecimal, so a fractional point count stays
            // exact for refreshAmount's multiplication. If it or isLinear is missing, the parse
            // still succeeds and only writes a log entry.
            if (json.has("pointQty")) {
                result.setPointCount(new BigDecimal(json.getString("pointQty")));
            } else {
                Logger.error(className, "parseResult pointCount is empty !---");
            }

            if (json.has("isLinear")) {
                result.setLinear((short) json.getInt("isLinear"));
            } else {
                Logger.error(className, "parseResult isLinear is empty !---");
            }

            // Maps a quantity to its point count; refreshAmount looks it up when isLinear is 2.
            if (json.has("nonLinearList")) {
                result.setLinearList(parseLongLongMap(json.getJSONArray("nonLinearList")));
            }

            return 1;
        } catch (JSONException jsonEx) {
            Logger.error(className, "parseResult " + jsonEx.toString());
            jsonEx.printStackTrace();
        }

        return -1;
    }

    /**
     * 解析订单信息
     *
     * @param orderItem  订单Json
     * @param orderMsg   输出订单号和订单id
     * @param channelMsg 输出支付渠道
     * @return 解析结果代码，成功为1，失败为-1
     */
    int parseOrder(JSONObject orderItem, List<Object> orderMsg, List<PayChannel> channelMsg) {

        // On success orderMsg gets exactly two appended entries: the order number at index 0, then
        // the order id at index 1. startPaymentMode reads them back in that layout. A
        // JSONException is logged and returns -1, but entries already appended to either list stay
        // there.
        try {
            String orderNo = orderItem.getString("OrderNo");
            Long orderId = orderItem.getLong("OrderId");

            orderMsg.add(orderNo);
            orderMsg.add(orderId);

            JSONArray jsonArray = orderItem.getJSONArray("PayChannelList");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject json = jsonArray.getJSONObject(i);
                Logger.debug(className, "parseResult i=" + i + " " + json.toString());

                PayChannel item = new PayChannel();
                // At the top level channelId and intiCode are optional, but every child channel
                // must carry both, or the whole parse fails.
                if (json.has("channelId")) {
                    item.setChannelId(json.getString("channelId"));
                }
                item.setChannelName(json.getString("channelName"));

                if (json.has("intiCode")) {
                    item.setInitCode(json.getString("intiCode"));
                }

                item.setPayee(json.getInt("payee"));
                item.setPayType(json.getString("payType"));
                item.setStatus((short) json.getInt("status"));

                // 子渠道
                JSONArray childArray = json.getJSONArray("childChannel");

                // Each channel gets its own child list, which is empty when childChannel is an
                // empty array. The childChannel key itself is required.
                List<PayChannel> children = new ArrayList<PayChannel>();

                for (int j = 0; j < childArray.length(); j++) {
                    JSONObject childJson = childArray.getJSONObject(j);
                    PayChannel child = new PayChannel();

                    child.setChannelId(childJson.getString("channelId"));
                    child.setChannelName(childJson.getString("channelName"));
                    child.setInitCode(childJson.getString("intiCode"));
                    child.setPayee(childJson.getInt("payee"));
                    child.setPayType(childJson.getString("payType"));
                    child.setStatus((short) childJson.getInt("status"));

                    children.add(child);
                }

                item.setChildChannel(children);

                channelMsg.add(item);
            }

            return 1;
        } catch (JSONException jsonEx) {
            Logger.error(className, "parseResult " + jsonEx.toString());
            jsonEx.printStackTrace();
        }

        return -1;
    }

    /**
     * 解析Short数组数据
     */
    private static List<Short> parseShortList(JSONArray array) {
        // Stops at the first entry that is not an int and returns the values read so far instead
        // of throwing.
        List<Short> result = new ArrayList<Short>();
        try {
            for (int i = 0; i < array.length(); i++) {
                result.add((short) array.getInt(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 解析Long-String数组数据
     */
    private static TreeMap<Long, String> parseLongStringMap(JSONArray array) throws JSONException {

        // Entries become key to value pairs in ascending key order, so firstKey is the smallest
        // id, which selectDefaults relies on. A repeated key keeps the later value, and a
        // malformed entry passes its JSONException up to parseTemplate.
        TreeMap<Long, String> result = new TreeMap<Long, String>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            result.put(json.getLong("key"), json.getString("value"));
        }

        return result;
    }

    /**
     * 解析数量选项，如 "1,3-5" 展开为 1,3,4,5
     */
    private List<String> parseQtyOption(String qtyOption) {
        String temp;
        List<String> result = new ArrayList<String>();
        // Tokens are split on commas and are not trimmed. For "1,3-5", "1" is added as it is, and
        // "3-5" splits at its last dash into start 3 and end 5, adding "3", "4" and "5"; the
        // result is [1,3,4,5]. A range whose start is above its end adds nothing, and duplicates
        // across tokens are kept.
        String[] arr = qtyOption.split(",");
        for (int i = 0; i < arr.length; i++) {
            temp = arr[i];
            if (!temp.contains("-")) {
                result.add(temp);
            } else {
                int start = Integer.parseInt(temp.substring(0, temp.lastIndexOf("-")));
                int end = Integer.parseInt(temp.substring(temp.lastIndexOf("-") + 1, temp.length()));
                for (int j = start; j <= end; j++) {
                    result.add(String.valueOf(j));
                }
                Logger.debug(className, "");
            }
        }
        return result;
    }

    /**
     * 解析Long-Long数组数据
     */
    private static TreeMap<Long, Long> parseLongLongMap(JSONArray array) throws JSONException {

        // Same layout as parseLongStringMap but with numeric values. It is used for nonLinearList,
        // where each key is a quantity and each value its point count.
        TreeMap<Long, Long> result = new TreeMap<Long, Long>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            result.put(json.getLong("key"), json.getLong("value"));
        }

        return result;
    }

    /**
     * 请求订单模板
     */
    final void requestTemplate() {
        // Sends the whole current selection so the server can return a template consistent with
        // it. The reply goes to an OrderQueryCallback that holds this activity.
        Bundle params = new Bundle();

        params.putString("gameId", gameId + "");
        params.putString("chargeUnitId", chargeUnitId == null ? "" : chargeUnitId + "");
        params.putString("accountTypeId", accountTypeId == null ? "" : accountTypeId + "");
        params.putString("chargeType", chargeType == null ? "2" : chargeType + "");
        params.putString("parValueId", parValueId == null ? "" : parValueId + "");
        params.putString("gameZoneId", gameZoneId == null ? "" : gameZoneId + "");
        params.putString("gameServerId", gameServerId == null ? "" : gameServerId + "");

        final OrderQueryCallback callback = new OrderQueryCallback(this);
        callback.executeTask(ApiUrls.orderTemplateUrl, params);

    }

    /**
     * 跳转到支付方式页面
     */
    void startPaymentMode(OrderItem item, List<Object> orderMsg, List<PayChannel> channelMsg) {
        // orderMsg must follow parseOrder's layout, a String at 0 and a Long at 1. channelMsg must
        // really be an ArrayList, or the cast for the extra throws ClassCastException. The current
        // template is sent along with the order.
        Intent intent = new Intent(this, PaymentModeActivity.class);
        intent.putExtra("order", item);
        intent.putExtra("template", template);
        intent.putExtra("group_data", (ArrayList<PayChannel>) channelMsg);
        intent.putExtra("order_no", (String) orderMsg.get(0));
        intent.putExtra("order_id", (Long) orderMsg.get(1));
        startActivity(intent);
    }

    /**
     * 清空隐藏项的数据，没有选项的项改为隐藏
     */
    void clearHiddenFields(OrderTemplateItem item) {
        // The first four checks reset each hidden field to a null id and an empty, non-null map.
        // The next four turn a shown field whose list came back empty into a hidden one.
        // Afterwards every hidden field of these four has an empty map and every shown one a
        // non-empty map, which checkTemplate asserts and selectDefaults needs for firstKey.
        if (item.getAccountTypeStatus() == hideStatus) {
            item.setAccountTypeId(null);
            item.setAccountTypeMap(new TreeMap<Long, String>());
        }
        if (item.getChargeUnitStatus() == hideStatus) {
            item.setChargeUnitId(null);
            item.setChargeUnitMap(new TreeMap<Long, String>());
        }
        if (item.getGameServerStatus() == hideStatus) {
            item.setGameServerId(null);
            item.setGameServerMap(new TreeMap<Long, String>());
        }
        if (item.getGameZoneStatus() == hideStatus) {
            item.setGameZoneId(null);
            item.setGameZoneMap(new TreeMap<Long, String>());
        }
        // This second pass runs after the first, so a field turned hidden here ends in the same id
        // and map state as one the server sent as hidden.
        if (item.getGameServerStatus() == showStatus && item.getGameServerMap().size() == 0) {
            item.setGameServerId(null);
            item.setGameServerMap(new TreeMap<Long, String>());
            item.setGameServerStatus(hideStatus);
        }
        if (item.getGameZoneStatus() == showStatus && item.getGameZoneMap().size() == 0) {
            item.setGameZoneId(null);
            item.setGameZoneMap(new TreeMap<Long, String>());
            item.setGameZoneStatus(hideStatus);
        }
        if (item.getAccountTypeStatus() == showStatus && item.getAccountTypeMap().size() == 0) {
            item.setAccountTypeId(null);
            item.setAccountTypeMap(new TreeMap<Long, String>());
            item.setAccountTypeStatus(hideStatus);
        }
        if (item.getChargeUnitStatus() == showStatus && item.getChargeUnitMap().size() == 0) {
            item.setChargeUnitId(null);
            item.setChargeUnitMap(new TreeMap<Long, String>());
            item.setChargeUnitStatus(hideStatus);
        }
    }

    /**
     * 检查模板数据是否完整
     */
    void checkTemplate(OrderTemplateItem item) {
        // Checks, through DebugAssert, that each status agrees with whether its name, id and list
        // are present. The hidden-branch size() check for account type assumes a non-null map,
        // which clearHiddenFields provides.
        if (item.getAccount2Status() == showStatus) {
            DebugAssert.assertNotNull(item.getAccount2ShowName());
        } else {
            DebugAssert.assertNull(item.getAccount2ShowName());
        }

        if (item.getAccountStatus() == showStatus) {
            DebugAssert.assertNotNull(item.getAccountShowName());
        } else {
            DebugAssert.assertNull(item.getAccountShowName());
        }

        if (item.getAccountTypeStatus() == showStatus) {
            DebugAssert.assertNotNull(item.getAccountTypeId());
            DebugAssert.assertNotNull(item.getAccountTypeMap());
            DebugAssert.assertTrue(item.getAccountTypeMap().size() > 0);
        } else {
            DebugAssert.assertNull(item.getAccountTypeId());
            DebugAssert.assertTrue(item.getAccountTypeMap().size() <= 0);
        }

        // Charge type, goods id, par value list, price and quantity options are required whatever
        // the statuses are.
        DebugAssert.assertNotNull(item.getChargeType());
        DebugAssert.assertTrue(item.getChargeTypeSet().size() > 0);

        if (item.getChargeUnitStatus() == showStatus) {
            DebugAssert.assertNotNull(item.getChargeUnitId());
            DebugAssert.assertNotNull(item.getChargeUnitShowName());
            DebugAssert.assertNotNull(item.getChargeUnitMap());
            DebugAssert.assertTrue(item.getChargeUnitMap().size() > 0);
        } else {
            DebugAssert.assertNull(item.getChargeUnitId());
            DebugAssert.assertNull(item.getChargeUnitShowName());
            DebugAssert.assertTrue(item.getChargeUnitMap() == null || item.getChargeUnitMap().size() <= 0);
        }

        if (item.getGameServerStatus() == showStatus) {
            DebugAssert.assertNotNull(item.getGameServerMap());
            DebugAssert.assertTrue(item.getGameServerMap().size() > 0);
        } else {
            DebugAssert.assertNull(item.getGameServerId());
            DebugAssert.assertTrue(item.getGameServerMap() == null || item.getGameServerMap().size() <= 0);
        }

        if (item.getGameZoneStatus() == showStatus) {
            DebugAssert.assertNotNull(item.getGameZoneMap());
            DebugAssert.assertTrue(item.getGameZoneMap().size() > 0);
        } else {
            DebugAssert.assertNull(item.getGameZoneId());
            DebugAssert.assertTrue(item.getGameZoneMap() == null || item.getGameZoneMap().size() <= 0);
        }

        DebugAssert.assertNotNull(item.getGameName());
        DebugAssert.assertNotNull(item.getGoodsId());
        DebugAssert.assertNotNull(item.getParValueId());
        DebugAssert.assertNotNull(item.getParValueMap());
        DebugAssert.assertTrue(item.getParValueMap().size() > 0);
        DebugAssert.assertNotNull(item.getPrice());
        DebugAssert.assertTrue(item.getQtyOption().size() > 0);
    }

    /**
     * 未选中或选中项不在列表中时选择第一项
     */
    void selectDefaults(OrderTemplateItem item) {
        // Must run after clearHiddenFields, because firstKey throws NoSuchElementException on an
        // empty map. Only shown fields are touched. A selected id is kept only while it is still a
        // key of its list; otherwise the smallest key is taken, so map keys {3,7} with selected id
        // 5 give 3.
        if (item.getAccountTypeStatus() == showStatus
                && (item.getAccountTypeId() == null || !item.getAccountTypeMap().containsKey(item.getAccountTypeId()))) {
            item.setAccountTypeId(item.getAccountTypeMap().firstKey());
        }
        if (item.getChargeUnitStatus() == showStatus
                && (item.getChargeUnitId() == null || !item.getChargeUnitMap().containsKey(item.getChargeUnitId()))) {
            item.setChargeUnitId(item.getChargeUnitMap().firstKey());
        }
        if (item.getGameServerStatus() == showStatus
                && (item.getGameServerId() == null || !item.getGameServerMap().containsKey(item.getGameServerId()))) {
            item.setGameServerId(item.getGameServerMap().firstKey());
        }
        if (item.getGameZoneStatus() == showStatus
                && (item.getGameZoneId() == null || !item.getGameZoneMap().containsKey(item.getGameZoneId()))) {
            item.setGameZoneId(item.getGameZoneMap().firstKey());
        }
        // Par value has no status and is always defaulted, so an empty par value map throws here.
        if (item.getParValueId() == null || !item.getParValueMap().containsKey(item.getParValueId())) {
            item.setParValueId(item.getParValueMap().firstKey());
        }

        // 已选数量仍在选项中则保留
        if (quantity != 0) {
            // Zero means no quantity has been chosen yet. With options [1,3,4,5], a quantity of 4
            // is kept, while 2 or 0 is replaced by the first option, 1. Every option must parse as
            // an int, or NumberFormatException is thrown.
            boolean found = false;
            for (String option : item.getQtyOption()) {
                if (Integer.parseInt(option) == quantity) {
                    found = true;
                    break;
                }
            }
            if (found) {
                return;
            }
        }
        quantity = Integer.parseInt(item.getQtyOption().get(0));
    }

    /**
     * 将模板中选中的项保存到页面字段
     */
    void applyTemplate(OrderTemplateItem item) {
        // Copies the template's chosen ids into the activity fields and looks up their display
        // names. A field with an empty map gets a null name; its id is already null after
        // clearHiddenFields. The par value label must be a plain integer string: "50" gives
        // parValue 50, and anything else makes Long.parseLong throw.
        gameName = item.getGameName();

        accountTypeId = item.getAccountTypeId();
        if (item.getAccountTypeMap().size() > 0) {
            accountTypeName = item.getAccountTypeMap().get(accountTypeId);
        } else {
            accountTypeName = null;
        }

        chargeUnitId = item.getChargeUnitId();
        if (item.getChargeUnitMap().size() > 0) {
            chargeUnitName = item.getChargeUnitMap().get(chargeUnitId);
        } else {
            chargeUnitName = null;
        }

        gameServerId = item.getGameServerId();
        if (item.getGameServerMap().size() > 0) {
            gameServerName = item.getGameServerMap().get(gameServerId);
        } else {
            gameServerName = null;
        }

        gameZoneId = item.getGameZoneId();
        if (item.getGameZoneMap().size() > 0) {
            gameZoneName = item.getGameZoneMap().get(gameZoneId);
        } else {
            gameZoneName = null;
        }

        parValueId = item.getParValueId();
        parValue = Long.parseLong(item.getParValueMap().get(parValueId));
    }

    /**
     * 根据模板显示或隐藏输入项
     */
    void updateVisibility(OrderTemplateItem item) {
        // The account inputs follow their status alone, while each spinner appears only when it
        // has more than one option. A single option is still selected by selectDefaults but stays
        // hidden. onNextStep then skips that spinner's null check, because its checks test
        // visibility.
        if (item.getAccountStatus() == showStatus) {
            accountEdit.setVisibility(View.VISIBLE);
        } else {
            accountEdit.setVisibility(View.GONE);
        }

        if (item.getAccount2Status() == showStatus) {
            account2Edit.setVisibility(View.VISIBLE);
        } else {
            account2Edit.setVisibility(View.GONE);
        }

        if (item.getAccountTypeStatus() == showStatus) {
            if (item.getAccountTypeMap().size() > 1) {
                accountTypeSpinner.setVisibility(View.VISIBLE);
            } else {
                accountTypeSpinner.setVisibility(View.GONE);
            }
        } else {
            accountTypeSpinner.setVisibility(View.GONE);
        }

        if (item.getChargeUnitStatus() == showStatus && item.getChargeUnitMap().size() > 1) {
            chargeUnitSpinner.setVisibility(View.VISIBLE);
        } else {
            chargeUnitSpinner.setVisibility(View.GONE);
        }

        if (item.getGameServerStatus() == showStatus && item.getGameServerMap().size() > 1) {
            gameServerSpinner.setVisibility(View.VISIBLE);
        } else {
            gameServerSpinner.setVisibility(View.GONE);
        }

        if (item.getGameZoneStatus() == showStatus && item.getGameZoneMap().size() > 1) {
            gameZoneSpinner.setVisibility(View.VISIBLE);
        } else {
            gameZoneSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * 用模板数据填充界面
     */
    void fillViews(OrderTemplateItem item) {
        // Loads options and selections only for shown fields, so hidden spinners keep their
        // earlier items. The closing refreshAmount reads the template field rather than item,
        // along with parValue, quantity and chargeUnitName. The template field must therefore hold
        // this template, and applyTemplate must have run first.
        setTitleText(item.getGameName());

        if (item.getAccountStatus() == showStatus) {
            accountEdit.setHint("请填写充值的" + item.getAccountShowName());
        }
        if (item.getAccount2Status() == showStatus) {
            account2Edit.setHint("请填写充值的" + item.getAccount2ShowName());
        }
        if (item.getAccountTypeStatus() == showStatus) {
            accountTypeSpinner.setItemsFromMap(item.getAccountTypeMap());
            accountTypeSpinner.selectById(item.getAccountTypeId());
        }
        if (item.getChargeUnitStatus() == showStatus) {
            chargeUnitSpinner.setItemsFromMap(item.getChargeUnitMap());
            chargeUnitSpinner.selectById(item.getChargeUnitId());
        }
        if (item.getGameServerStatus() == showStatus) {
            gameServerSpinner.setItemsFromMap(item.getGameServerMap());
            gameServerSpinner.selectById(item.getGameServerId());
        }
        if (item.getGameZoneStatus() == showStatus) {
            gameZoneSpinner.setItemsFromMap(item.getGameZoneMap());
            gameZoneSpinner.selectById(item.getGameZoneId());
        }

        // Quantity options are plain strings, and the spinner is then selected using the current
        // quantity as a long id.
        qtySpinner.setItems(item.getQtyOption());
        qtySpinner.selectById((long) quantity);

        parValueSpinner.setItemsFromMap(item.getParValueMap());
        parValueSpinner.selectById(item.getParValueId());

        refreshAmount();
    }

    /**
     * 填入传入订单的账号及历史账号
     */
    void fillAccountHistory(OrderTemplateItem item) {
        // Fills each shown account input from order, so order must be non-null whenever an account
        // field is shown. It also offers the accounts stored for this user and game as dropdown
        // items.
        String userId = ((MyApplication) getApplication()).getUserInfo().getUserId();

        if (item.getAccountStatus() == showStatus) {
            accountEdit.setText(order.getAccount());
            List accounts = ((MyApplication) getApplication()).getAccountHistory().getAccounts(userId, gameId);
            accountEdit.setItems(accounts);
        }

        if (item.getAccount2Status() == showStatus) {
            account2Edit.setText(order.getAccount2());
            List accounts = ((MyApplication) getApplication()).getAccountHistory().getAccount2s(userId, gameId);
            account2Edit.setItems(accounts);
        }
    }

    /**
     * 更新金额总数
     */
    final void refreshAmount() {

        // Needs a template and applyTemplate's results. The total is quantity times price divided
        // by 1000: quantity 2 at price 9500 gives 19000 / 1000 = 19.0.
        Logger.debug(className, "updateAmountAndPointCount chargeUnit:" + chargeUnitName);

        // 总价
        double amount = quantity * template.getPrice() / 1000.0F;
        amountText.setText(AmountFormatter.format(String.valueOf(amount)));

        // The par-value total is compared with the computed amount. With parValue 10 and quantity
        // 2, the face total is 20, which is above 19.0, so the discount caption is shown; an equal
        // or lower face total shows the plain total caption.
        boolean discount = (parValue * quantity - amount) > 0;

        if (discount) {
            amountLabel.setText("折扣价：");
        } else {
            amountLabel.setText("总价：");
        }

        // 是否更新点数
        if (template.getLinear() != null) {

            // With no isLinear value the points line is hidden further down; otherwise it is made
            // visible before the mode sets its text.
            pointCountText.setVisibility(View.VISIBLE);

            // Mode 1 scales a fixed per-item count, so 100 points times quantity 3 gives 300. Mode
            // 2 looks up the count for the exact quantity in nonLinearList, which must contain
            // that quantity because its Long is unboxed. Any other mode fails an assertion.
            if (template.getLinear() == 1) {

                if (template.getPointCount() != null && template.getPointCount().doubleValue() > 0) {
                    BigDecimal points = template.getPointCount().multiply(new BigDecimal(quantity));
                    pointCountText.setText(points + chargeUnitName);
                } else {
                    Logger.error(className, "updateAmount linear value but not pointCount!");
                    pointCountText.setVisibility(View.INVISIBLE);
                }

            } else if (template.getLinear() == 2) {
                Logger.debug(className, "updateAmount " + quantity + " " + template.getLinearList());
                long points = template.getLinearList().get((long) quantity);
                pointCountText.setText(points + chargeUnitName);
            } else {
                DebugAssert.fail("order template linear value not in expect");
            }

        } else {
            pointCountText.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected final void initViews() {
        // Sends the same template request that onCreate ends with.
        requestTemplate();
    }

    // <editor-fold desc="生命周期">

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Binds the views, colours the agreement text, attaches the listeners, copies the
        // selection from a passed-in order and then requests the template. The copying must come
        // before requestTemplate so the request carries the earlier choices.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        Intent intent = getIntent();
        // -1 marks a missing game_id extra, which the assert below rejects.
        gameId = intent.getLongExtra("game_id", -1);
        DebugAssert.assertNotSame("", -1L, gameId);

        // order is optional. When it is absent, every selection starts null and quantity starts at
        // 0, so the template's defaults are used.
        order = (OrderItem) intent.getSerializableExtra("order");
        Logger.debug(className, "obtainExtrasData " + order);

        setTitleText("");

        /*
            绑定界面组件
         */

        templateLayout = (LinearLayout) findViewById(R.id.order_template_layout);
        amountLabel = (TextView) findViewById(R.id.order_amount_lable_tv);
        amountText = (TextView) findViewById(R.id.order_amount_tv);
        pointCountText = (TextView) findViewById(R.id.order_point_count_tv);

        // 面额
        parValueSpinner = (YDSpinner) findViewById(R.id.order_parvalue_sp);
        parValueSpinner.setItemSuffix("元");

        qtySpinner = (YDSpinner) findViewById(R.id.order_qty_sp);
        qtySpinner.setItemSuffix("件");

        // 账户类型
        accountTypeSpinner = (YDSpinner) findViewById(R.id.order_account_type_sp);
        // 充值类型
        chargeTypeSpinner = (YDSpinner) findViewById(R.id.order_charge_type_sp);
        // 充值单元
        chargeUnitSpinner = (YDSpinner) findViewById(R.id.order_charge_unit_sp);

        // 游戏账号
        accountEdit = (DropdownEditText) findViewById(R.id.order_account_sp);
        // 第二账号
        account2Edit = (DropdownEditText) findViewById(R.id.order_account2_sp);
        // 游戏区
        gameZoneSpinner = (YDSpinner) findViewById(R.id.order_game_zone_sp);
        // 游戏服
        gameServerSpinner = (YDSpinner) findViewById(R.id.order_game_server_sp);

        policyCheck = (CheckBox) findViewById(R.id.order_policy_check);
        policyText = (TextView) findViewById(R.id.order_text_policy);

        saveHint = (TextView) findViewById(R.id.order_save_hint);
        // 充值提示协议
        String keyword = "关于充值的特别提示和约定";
        String textContent = "同意" + "《" + keyword + "》";
        SpannableStringBuilder builder = new SpannableStringBuilder(textContent);
        // Colours from index 2, just after 同意, to the end, so only the bracketed agreement title
        // is highlighted.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#129cda")), "同意".length(), textContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        policyText.setText(builder);
        /*
            添加事件监听器
         */

        // 面额切换事件
        parValueSpinner.setOnItemSelectListener(parValueListener);
        // 数量
        qtySpinner.setOnItemSelectListener(qtyListener);
        // 账户类型
        accountTypeSpinner.setOnItemSelectListener(accountTypeListener);
        // 充值类型
        chargeTypeSpinner.setOnItemSelectListener(chargeTypeListener);
        // 充值单元
        chargeUnitSpinner.setOnItemSelectListener(chargeUnitListener);
        // 游戏区
        gameZoneSpinner.setOnItemSelectListener(gameZoneListener);
        // 游戏服
        gameServerSpinner.setOnItemSelectListener(gameServerListener);

        // 带入传入订单中已选的字段
        if (order != null) {
            // chargeType is not taken from the order, so it stays null here.
            accountTypeId = order.getAccountTypeId();
            chargeUnitId = order.getChargeUnitId();
            gameServerId = order.getGameServerId();
            gameZoneId = order.getGameZoneId();
            parValueId = order.getParValueId();
            quantity = order.getQty();
        }

        requestTemplate();

    }


    // </editor-fold>

    public void onNextStep(View ignored) {
        // Checks run in order and stop at the first failure, which shows a single toast. Selection
        // checks apply only to visible controls, because a hidden control either does not apply or
        // already has its only option selected.
        boolean checked = true;

        if (!policyCheck.isChecked()) {
            checked = false;
            showToast("请阅读并勾选盛付通支付协议");

        } else if (accountEdit.getVisibility() == TextView.VISIBLE
                && TextUtils.isEmpty(accountEdit.getText().toString().trim())) {
            checked = false;
            showToast("请输入账户名");

        } else if (account2Edit.getVisibility() == TextView.VISIBLE
                && TextUtils.isEmpty(account2Edit.getText().toString().trim())) {
            checked = false;
            showToast("请输入账户名");

        } else if (accountTypeSpinner.getVisibility() == TextView.VISIBLE
                && accountTypeId == null) {
            checked = false;
            showToast("请选择账号类型");

        } else if (chargeTypeSpinner.getVisibility() == TextView.VISIBLE
                && chargeType == null) {
            checked = false;
            showToast("请选择充值类型");
        } else if (chargeUnitSpinner.getVisibility() == TextView.VISIBLE
                && chargeUnitId == null) {
            checked = false;
            showToast("请选择充值单元");

        } else if (parValueSpinner.getVisibility() == TextView.VISIBLE
                && parValueId == null) {
            checked = false;
            showToast("请选择面值");
        } else if (gameZoneSpinner.getVisibility() == TextView.VISIBLE
                && gameZoneId == null) {
            checked = false;
            showToast("请选择游戏区");
        } else if (gameServerSpinner.getVisibility() == TextView.VISIBLE
                && gameServerId == null) {
            checked = false;
            showToast("请选择游戏服");
        }

        if (checked) {
            // Builds the order from the activity fields and the template. An account input that is
            // GONE gives null, and both amount and price are set to the template price. No charge
            // type is copied onto the order.
            OrderItem item = new OrderItem();

            item.setAccount(accountEdit.getVisibility() == TextView.GONE ? null : accountEdit.getText().toString().trim());
            item.setAccount2(account2Edit.getVisibility() == TextView.GONE ? null : account2Edit.getText().toString().trim());

            item.setGameId(gameId);
            item.setGameName(template.getGameName());
            item.setAccountTypeId(accountTypeId);
            item.setAccountType(accountTypeName);
            item.setGoodId(template.getGoodsId());
            item.setAmount(template.getPrice());

            item.setChargeUnitId(chargeUnitId);
            item.setChargeUnit(chargeUnitName);

            item.setGameServerId(gameServerId);
            item.setGameServerName(gameServerName);

            item.setGameZoneId(gameZoneId);
            item.setGameZoneName(gameZoneName);

            item.setCreateDate(DateUtil.formatDateMinute(System.currentTimeMillis()));

            item.setPrice(template.getPrice());

            item.setParValueId(parValueId);
            item.setParValue(parValue);

            item.setQty((short) quantity);

            Logger.debug(className, "onNextStep " + item);

            // These assertions mirror checkTemplate: each shown field must carry both an id and a
            // name, and each hidden one must carry neither.
            DebugAssert.assertNotNull(item.getGameId());
            DebugAssert.assertNotNull(item.getGameName());
            DebugAssert.assertNotNull(item.getGoodId());

            if (template.getAccountTypeStatus() == showStatus) {
                DebugAssert.assertNotNull(item.getAccountTypeId());
                DebugAssert.assertNotNull(item.getAccountType());
            } else {
                DebugAssert.assertNull(item.getAccountTypeId());
                DebugAssert.assertNull(item.getAccountType());
            }

            if (template.getChargeUnitStatus() == showStatus) {
                DebugAssert.assertNotNull(item.getChargeUnitId());
                DebugAssert.assertNotNull(item.getChargeUnit());
            } else {
                DebugAssert.assertNull(item.getChargeUnitId());
                DebugAssert.assertNull(item.getChargeUnit());
            }

            template.getChargeType();

            if (template.getAccountStatus() == showStatus) {
                DebugAssert.assertNotNull(item.getAccount());
            } else {
                DebugAssert.assertNull(item.getAccount());
            }

            if (template.getAccount2Status() == showStatus) {
                DebugAssert.assertNotNull(item.getAccount2());
            } else {
                DebugAssert.assertNull(item.getAccount2());
            }

            if (template.getGameServerStatus() == showStatus) {
                DebugAssert.assertNotNull(item.getGameServerId());
                DebugAssert.assertNotNull(item.getGameServerName());
            } else {
                DebugAssert.assertNull(item.getGameServerId());
                DebugAssert.assertNull(item.getGameServerName());
            }

            if (template.getGameZoneStatus() == showStatus) {
                DebugAssert.assertNotNull(item.getGameZoneId());
                DebugAssert.assertNotNull(item.getGameZoneName());
            } else {
                DebugAssert.assertNull(item.getGameZoneId());
                DebugAssert.assertNull(item.getGameZoneName());
            }

            DebugAssert.assertNotNull(item.getPrice());
            DebugAssert.assertNotNull(item.getParValueId());
            DebugAssert.assertNotNull(item.getParValue());
            DebugAssert.assertNotNull(item.getQty());

            // Order creation is handed to CreateOrderTask, together with this activity and the
            // finished order.
            CreateOrderTask createOrderTask = new CreateOrderTask(this, item);
            createOrderTask.execute();
        }

    }

    /**
     * 查看支付协议
     * @param v
     */
    public void onPolicyViewer(View v) {
        // Public with a single View parameter, the signature Android requires for click handlers
        // named in layout XML.
        Intent intent = new Intent(this, PayPrivacyActivity.class);
        startActivity(intent);
    }
}
