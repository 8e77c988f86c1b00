/*
 * Sorts LotteryRecord objects by issue, newest first: the right issue is compared to the left,
 * which reverses the order, so issue "0012" comes before "0011".
 */
package com.elnerel.yxcz.act.reward;

import java.util.Comparator;

final class IssueComparator implements Comparator {

    final RewardNewActivity activity;

    IssueComparator(RewardNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        LotteryRecord l = (LotteryRecord) lhs;
        LotteryRecord r = (LotteryRecord) rhs;
        // The issue strings are compared as text, so issues of different lengths compare by
        // character, not by number.
        return r.issue.compareTo(l.issue); //倒序
    }

}
