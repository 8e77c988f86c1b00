/*
 * Scores letter case with two regex searches. A password with both upper and lower case letters
 * scores 25 ("aB"), one case alone scores 15 ("abc"), and no ASCII letters scores 0 ("123").
 */
package com.elnerel.yxcz.password;

import java.util.regex.Pattern;

public final class CaseScorer implements PasswordScorer {
  private static Pattern upperCharPattern = Pattern.compile("[A-Z]");
  private static Pattern lowerCharPattern = Pattern.compile("[a-z]");

  @Override
  public final int score(String password) {
    String val = password;
    boolean hasUpperCase = upperCharPattern.matcher(val).find();
    boolean hasLowerCase = lowerCharPattern.matcher(val).find();
    if (hasLowerCase && hasUpperCase) {
        return 25;
    }
    else if (hasLowerCase || hasUpperCase) {
        return 15;
    }
    return 0;
  }
}
