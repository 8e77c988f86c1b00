/*
 * Loads the user's lottery entries and the latest drawn number for RewardNewActivity and renders
 * them. onPreExecute shows the activity's progress bar, and doInBackground builds the query and
 * returns the JSON reply. onPostExecute hides the bar and parses the reply into one PrizeRecord
 * and a list of LotteryRecords. It then splits that list into entries of the last drawn issue and
 * entries of later issues. updateView picks one of four layouts depending on which part is empty,
 * sets the button mode and finally posts the activity's refreshRunnable to its handler.
 */
package com.elnerel.yxcz.act.reward;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.elnerel.yxcz.api.ApiUrls;
import com.elnerel.yxcz.commons.MyApplication;
import com.elnerel.yxcz.util.AmountFormatter;
import com.elnerel.yxcz.util.ApiTask;
import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.util.ResultCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RewardLoadTask extends ApiTask {
    final RewardNewActivity activity;

    RewardLoadTask(RewardNewActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty start and end dates with pageIndex 1 and pageSize 5 are sent; the returned object is
     * cast to JSONObject in onPostExecute.
     */
    protected final Object doInBackground(Object[] params) {
        Bundle args = new Bundle();
        args.putString("startDate", "");
        args.putString("endDate", "");
        args.putString("pageIndex", "1");
        args.putString("pageSize", "5");
        return this.activity.apiClient.requestJson(ApiUrls.lotteryAwardUrl, args,
                MyApplication.buildRequestParams());
    }

    protected final void onPostExecute(Object result) {
        JSONObject jsonResult = (JSONObject) result;
        // The bar is hidden before the cancel check, so it also disappears when the task was
        // cancelled or the activity is finishing; those cases draw nothing else.
        this.activity.progressBar.setVisibility(View.GONE);
        if ((!isCancelled()) && (!this.activity.isFinishing()))
            try {
                // Only status HTTP_OK is rendered; any other status leaves the views as laid out,
                // and a JSONException from any missing key is logged and printed.
                if (ResultCode.HTTP_OK == jsonResult.getInt("status")) {
                    String text = jsonResult.getJSONObject("result")
                            .toString();
                    Logger.debug("RewardNewActivity", "onPostExecute text:"
                            + text);
                    List lastIssueRecords;
                    List currentRecords;
                    PrizeRecord prizeRecord = new PrizeRecord(this.activity);
                    List records = new ArrayList();
                    parseResult(this.activity, text, prizeRecord, records);
                    // Without an issue from the server, the last drawn issue is derived from the
                    // records; otherwise the server's issue splits them. Example: issue "205" puts
                    // entries of "205" in lastIssueRecords and entries whose issue string compares
                    // greater, such as "206", in currentRecords.
                    if (TextUtils.isEmpty(prizeRecord.issue)) {
                        String lastIssue = lastDrawnIssue(this.activity, records);
                        lastIssueRecords = filterByIssue(records, lastIssue);
                        currentRecords = filterAfterIssue(records, lastIssue);
                    } else {
                        lastIssueRecords = filterByIssue(records,
                                prizeRecord.issue);
                        currentRecords = filterAfterIssue(records,
                                prizeRecord.issue);

                    }
                    updateView(this.activity, prizeRecord, lastIssueRecords,
                            currentRecords);
                }
            } catch (JSONException e) {
                Logger.error("RewardNewActivity", "onPostExecute " + e.toString());
                e.printStackTrace();
            }
    }

    protected final void onPreExecute() {
        this.activity.progressBar.setVisibility(View.VISIBLE);
    }
    
    /**
     * Returns one less than the issue of the first record after sorting, e.g. first issue "206"
     * gives "205"; a non-numeric issue makes parseInt throw NumberFormatException.
     */
    private static String lastDrawnIssue(RewardNewActivity act, List records) {
        // No issue from the server and no numbers yet: there is no last issue
        if (records.size() == 0)
            return null;
        // The caller's records list is sorted in place, so the two filters that follow see it in
        // IssueComparator order.
        Collections.sort(records, new IssueComparator(act));
        return String.valueOf(Integer
                .parseInt(((LotteryRecord) records.get(0)).issue) - 1);
    }

    /**
     * Returns null rather than an empty list when there are no records. For that reason the null
     * issue from lastDrawnIssue never reaches equals. Otherwise it keeps the records whose issue
     * string equals the given one.
     */
    private static List filterByIssue(List records, String issue) {
        List result;
        if (records.size() == 0)
            result = null;
        else {
            result = new ArrayList<LotteryRecord>();
            Iterator iterator = records.iterator();
            while (true) {
                if (!iterator.hasNext())
                    break;
                LotteryRecord record = (LotteryRecord) iterator.next();
                if (record.issue.equals(issue))
                    result.add(record);
            }
        }
        return result;
    }

    /**
     * Keeps records whose issue string is greater by String.compareTo than the given one, e.g.
     * "206" after "205"; like filterByIssue it returns null for no records.
     */
    private static List filterAfterIssue(List records,
                                         String issue) {
        List result;
        if (records.size() == 0)
            result = null;
        else {
            result = new ArrayList();
            Iterator iterator = records.iterator();
            while (true) {
                if (!iterator.hasNext())
                    break;
                LotteryRecord record = (LotteryRecord) iterator.next();
                if (record.issue.compareTo(issue) > 0)
                    result.add(record);
            }
        }
        return result;
    }

    /**
     * Fills records from activityResult.activityInfo and prize from awardNumber and issue. Either
     * part may be absent, leaving records empty or prize's fields untouched.
     */
    private static void parseResult(RewardNewActivity act, String json, PrizeRecord prize, List records) throws JSONException {
        JSONObject jsonRoot = new JSONObject(json);
        if (jsonRoot.has("activityResult")) {
            JSONObject activityResult = jsonRoot.getJSONObject("activityResult");
            JSONArray array = activityResult
                    .getJSONArray("activityInfo");
            int i = 0;
            while (true) {
                if (i >= array.length())
                    break;
                JSONObject item = array.getJSONObject(i);
                LotteryRecord record = new LotteryRecord(act);
                // participateExtInfo holds a JSON object encoded as a string, so it is parsed a
                // second time to read periodItem and number.
                String extInfo = item.getString("participateExtInfo");
                JSONObject extObject = new JSONObject(extInfo);
                record.issue = extObject.getString("periodItem");
                record.number = extObject.getString("number");
                // An entry without deliveryAwardStatus gets "2", which hasWinner does not count as
                // a win; only "1" does.
                if (item.has("deliveryAwardStatus"))
                    record.status = item.getString("deliveryAwardStatus");
                else
                    record.status = "2";
                records.add(record);
                i++;
            }
        }
        // Both keys must be present for the prize to be set; e.g. awardNumber "1,2,3,4,5" becomes
        // "12345", and an empty one becomes "00000".
        if ((jsonRoot.has("awardNumber") && jsonRoot.has("issue"))) {
            String awardNumbers = jsonRoot.getString("awardNumber");
            if (!TextUtils.isEmpty(awardNumbers))
                prize.number = awardNumbers.replaceAll(",", "");
            else
                prize.number = "00000";
            prize.issue = jsonRoot.getString("issue");
        }
    }

    /**
     * Neither list gives the empty state with button mode 1, and only last-issue entries shows the
     * last result with mode 1. Only current entries lists them with mode 2. Both lists show the
     * last result and the current numbers with mode 2.
     */
    private static void updateView(RewardNewActivity act, PrizeRecord prize,
                                   List lastIssueRecords, List currentRecords) {
        Logger.debug("RewardNewActivity", "updateView " + prize);
        Logger.debug("RewardNewActivity", "updateView " + lastIssueRecords);
        Logger.debug("RewardNewActivity", "updateView " + currentRecords);
        // A null issue hides the previous winning number row; parseResult sets the issue only when
        // both awardNumber and issue exist.
        if (prize.issue == null) {
            act.issueHintView.setVisibility(View.GONE);
            act.issueNoView.setVisibility(View.GONE);
        } else {
            act.issueHintView.setVisibility(View.VISIBLE);
            act.issueNoView.setVisibility(View.VISIBLE);
            act.issueHintView.setText("上期中奖号码:");
            act.issueNoView.setText(AmountFormatter.formatNumber(prize.number));
        }
        if ((RewardNewActivity.isListEmpty(currentRecords)) && (RewardNewActivity.isListEmpty(lastIssueRecords))) {
            act.lastWinInfoView.setVisibility(View.GONE);
            act.lastIssueInfoView.setVisibility(View.GONE);
            act.issueInfoView.setText("距离本期开奖还有");
            act.numberView.setText("您的号码为:(充值游戏即可获得)");
            act.updateButtons(1);

        } else if (RewardNewActivity.isListEmpty(currentRecords)
                && !RewardNewActivity.isListEmpty(lastIssueRecords)) {

            // Any record with status "1" counts as a win and shows the prize text instead of the
            // list of last-issue numbers.
            if (RewardNewActivity.hasWinner(lastIssueRecords)) {
                act.lastWinInfoView.setVisibility(View.VISIBLE);
                act.lastWinInfoView.setText("超级幸运,中3000元现金大奖");
                act.lastIssueInfoView.setVisibility(View.GONE);
            } else {
                act.lastWinInfoView.setText("很遗憾,没有中奖,再接再厉。");
                String numbers = RewardNewActivity.joinNumbers(lastIssueRecords);
                String text = "您的上期号码为:" + numbers;
                // The suffix length is the joined numbers' length, so only the numbers after the
                // label are coloured.
                RewardNewActivity.setColoredSuffix(act.lastIssueInfoView, text,
                        numbers.length());
            }
            act.issueInfoView.setText("距离本期开奖还有");
            act.numberView.setText("您的号码为:(充值游戏即可获得)");
            act.updateButtons(1);

        } else if (!RewardNewActivity.isListEmpty(currentRecords)
                && RewardNewActivity.isListEmpty(lastIssueRecords)) {

            act.lastWinInfoView.setVisibility(View.GONE);
            act.lastIssueInfoView.setVisibility(View.GONE);
            act.issueInfoView.setText("距离本期开奖还有");
            String numbers = RewardNewActivity.joinNumbers(currentRecords);
            String text = "您的号码为:" + numbers;
            RewardNewActivity.setColoredSuffix(act.numberView, text, numbers.length());
            act.updateButtons(2);

        } else {

            if (RewardNewActivity.hasWinner(lastIssueRecords)) {
                act.lastWinInfoView.setVisibility(View.VISIBLE);
                act.lastWinInfoView.setText("超级幸运,中3000元现金大奖");
                act.lastIssueInfoView.setVisibility(View.GONE);
            } else {
                act.lastWinInfoView.setText("很遗憾,没有中奖,再接再厉。");
                String numbers = RewardNewActivity.joinNumbers(lastIssueRecords);
                RewardNewActivity.setColoredSuffix(act.lastIssueInfoView,
                        "您的上期号码为:" + numbers, numbers.length());
            }
            act.issueInfoView.setText("距离本期开奖还有");
            String numbers = RewardNewActivity.joinNumbers(currentRecords);
            RewardNewActivity.setColoredSuffix(act.numberView, "您的号码为:" + numbers,
                    numbers.length());
            act.updateButtons(2);

        }
        // Every layout ends by posting refreshRunnable, which runs on the handler's thread;
        // onDestroy removes it again.
        act.handler.post(act.refreshRunnable);
    }
}
