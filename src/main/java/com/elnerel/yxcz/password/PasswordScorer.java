/*
 * One rule for password strength. Each one maps a password to a number of points.
 */
package com.elnerel.yxcz.password;

public interface PasswordScorer {
  public int score(String password);
}
