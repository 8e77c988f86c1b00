package com.elnerel.yxcz.act.reward;

/**
 * Holds one prize's issue and number strings together with its activity; toString prints both
 * fields.
 */
final class PrizeRecord {

    final RewardNewActivity activity;

    String issue;
    String number;

    PrizeRecord(RewardNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final String toString() {
        return "Prize [issue=" + issue + ", No=" + number + "]";
    }

}
