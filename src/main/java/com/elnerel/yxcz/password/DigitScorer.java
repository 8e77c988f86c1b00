package com.elnerel.yxcz.password;

/**
 * Gives 10 points for one or two digits and 20 for three or more, 0 for none. For example, "ab1"
 * scores 10 and "a123" scores 20.
 */
public final class DigitScorer implements PasswordScorer {
  @Override
  public final int score(String password) {
    String val = password;
    int numDigits = 0;
    for (char ch : val.toCharArray()) {
      if (ch >= '0' && ch <= '9') {
        numDigits++;
      }
    }
    if (numDigits >= 3) {
      return 20;
    }
    else if (numDigits >= 1) {
      return 10;
    }
    return 0;
  }
}
