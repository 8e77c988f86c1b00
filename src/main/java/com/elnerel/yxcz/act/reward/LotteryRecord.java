/*
 * Holds one lottery entry's issue, number and status strings together with its activity; toString
 * prints all three fields.
 */
package com.elnerel.yxcz.act.reward;

final class LotteryRecord {

    final RewardNewActivity activity;

    String issue;
    String number;
    String status;

    LotteryRecord(RewardNewActivity activity) {
        this.activity = activity;
    }


    @Override
    public final String toString() {
        return "Lottery [issue=" + issue + ", No=" + number + ", status=" + status + "]";
    }

}
