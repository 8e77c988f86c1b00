/*
 * Scores length only: under 6 gives 0, exactly 6 gives 5, 7 to 9 gives 10, and 10 or more gives
 * 25.
 */
package com.elnerel.yxcz.password;

public final class LengthScorer implements PasswordScorer {
  @Override
  public final int score(String password) {
    String val = password;
    int len = val.length();
    int score = 0; 
    if (len == 6) {
        score = 5;
    }
    else if (len >= 7 && len < 10) {
        score = 10;
    }
    else if (len >= 10) {
        score = 25;
    }
    return score;
  }
}
