/*
 * Holds the server endpoint addresses as public static strings, each a fixed path appended to the
 * host value taken from MyApplication. Most paths sit under /json/, grouped by segments such as
 * auth, main, order, message, activity and log, while validate, login and getkey sit under
 * /nlau/woa/. The fields are not final, so any code may reassign one, and a request uses whatever
 * value the field holds when it is read.
 */
package com.elnerel.yxcz.api;

import com.elnerel.yxcz.commons.MyApplication;

public final class ApiUrls {

	/**
	 * Every URL below is concatenated once, at class initialization, from hostUrl's value at
	 * that moment. Later changes to hostUrl or baseUrl do not reach the other fields. If
	 * hostUrl is null then, each URL starts with "null".
	 */
	public static String baseUrl = MyApplication.hostUrl;

	public static String validateUrl = baseUrl + "/nlau/woa/validate";

	public static String loginUrl = baseUrl + "/nlau/woa/login";

	public static String getKeyUrl = baseUrl + "/nlau/woa/getkey";

	public static String normalAuthUrl = baseUrl + "/json/auth/normal";

	public static String memAuthUrl = baseUrl + "/json/auth/mem";

	public static String hotGameAndRechargeUrl = baseUrl + "/json/main/getHotgameAndRecentlyRecharge";

	public static String searchGameUrl = baseUrl + "/json/main/searchGame";

	public static String orderTemplateUrl = baseUrl + "/json/order/getOrderTemplate";

	public static String findParValueUrl = baseUrl + "/json/order/findParValue";

	public static String showCardPayUrl = baseUrl + "/json/order/showCardPay";

	public static String createOrderUrl = baseUrl + "/json/order/createOrderAndGetChannel";

	/**
	 * Unlike its neighbours, this path ends in a .htm extension.
	 */
	public static String payUrl = baseUrl + "/json/order/pay.htm";

	public static String cashierUrl = baseUrl + "/json/order/getCashier";

	public static String activatePersonalMemberUrl = baseUrl + "/json/main/activePersonalMember";

	public static String queryAllMessageUrl = baseUrl + "/json/main/queryAllMessage";

	public static String helpsUrl = baseUrl + "/json/help/getHelps";

	public static String queryMemberMessageUrl = baseUrl + "/json/main/queryMemberMessage";

	/**
	 * Shares its last segment with queryCommonMessageUrl but sits under main instead of message,
	 * so the two fields name different endpoints.
	 */
	public static String queryMainCommonMessageUrl = baseUrl + "/json/main/queryCommonMessage";

	public static String queryCommonMessageUrl = baseUrl + "/json/message/queryCommonMessage";

	public static String lastTradeUrl = baseUrl + "/json/order/queryLastTrade";

	public static String orderStatusUrl = baseUrl + "/json/order/queryOrderStatus";

	public static String cardsAndFavorableUrl = baseUrl + "/json/order/queryCardsAndFavorableInfo";

	public static String mainActivityInfoUrl = baseUrl + "/json/main/queryActivityInfo";

	public static String activityInfoUrl = baseUrl + "/json/activity/queryActivityInfo";

	public static String savedMoneyUrl = baseUrl + "/json/order/getSavedMoney";

	public static String lotteryAwardUrl = baseUrl + "/json/main/getLotteryAwardInfo";

	/**
	 * Built from the same path as lotteryAwardUrl, so the two fields hold equal strings.
	 */
	public static String lotteryAwardInfoUrl = baseUrl + "/json/main/getLotteryAwardInfo";

	public static String receiveAwardUrl = baseUrl + "/json/main/receiveAward";

	public static String saveClientLogUrl = baseUrl + "/json/log/saveClientLog";

	public static String checkAndParticipateUrl = baseUrl + "/json/activity/checkAndParticipate";

	/**
	 * The path keeps the v1_0 segment as part of the endpoint name.
	 */
	public static String maInfoUrl = baseUrl + "/json/auth/ma/getInfo/v1_0";

}
