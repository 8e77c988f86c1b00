/*
 * Gives 10 points for each character found in the symbol set, stopping at two. So "a!" scores 10,
 * and "!!!" scores 20, not 30.
 */
package com.elnerel.yxcz.password;

public final class SpecialCharScorer implements PasswordScorer {
  @Override
  public final int score(String password) {
    String val = password;
    int numSymbols = 0;
    int score = 0;
    String symbols = "`~!@#$%^&*()-_=+\\|[{]};:'\",<.>/?";

    for (char ch : val.toCharArray()) {
      // The cap is checked before each character, so the scan stops once two symbols have been
      // counted.
      if (numSymbols >= 2) {
        break;
      }
      String c = String.valueOf(ch);
      if (symbols.indexOf(c) >= 0) {
        numSymbols++;
        score += 10;
      }
    }
    return score;
  }
}
