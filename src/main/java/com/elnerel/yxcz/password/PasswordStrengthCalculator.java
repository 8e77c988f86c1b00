/*
 * Works out password strength by adding the points from five fixed scorers: case, length, digits,
 * symbols and the mix bonus. For example, "abcdef" gets 15 for case plus 5 for length, plus
 * whatever the digit scorer returns.
 */
package com.elnerel.yxcz.password;

import java.util.ArrayList;
import java.util.List;

public final class PasswordStrengthCalculator {
  private static List<PasswordScorer> scorers = new ArrayList<PasswordScorer>();

  static {
    scorers.add(new CaseScorer());
    scorers.add(new LengthScorer());
    scorers.add(new DigitScorer());
    scorers.add(new SpecialCharScorer());
    scorers.add(new CompositeScorer());
  }

  public static int totalScore(String password) {
    int score = 0;
    // Scorers run in the order they were added. Since the result is a sum, that order does not
    // change it.
    for (PasswordScorer scorer : scorers) {
      score += scorer.score(password);
    }
    return score;
  }
}
