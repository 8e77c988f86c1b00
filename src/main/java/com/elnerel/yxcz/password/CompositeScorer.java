/*
 * Adds a bonus for mixing kinds of characters, using the case, symbol and digit scorers. Mixed
 * case with a symbol and a digit gives 5, for example "aB1!". Single case with a symbol and a
 * digit gives 3, for example "a1!". Single case with a digit and no symbol gives 2, for example
 * "a1". Everything else gives 0.
 */
package com.elnerel.yxcz.password;

public final class CompositeScorer implements PasswordScorer {
  private static PasswordScorer caseScorer        = new CaseScorer();
  private static PasswordScorer digitScorer       = new DigitScorer();
  private static PasswordScorer specialCharScorer = new SpecialCharScorer();

  @Override
  public final int score(String password) {
    String val = password;
    int score = 0;
    // bonus for combining letters, digits and symbols
    if (caseScorer.score(val) == 25 && 
        specialCharScorer.score(val) > 0 && 
        digitScorer.score(val) > 0) {
      score = 5;
    }
    else if (caseScorer.score(val) == 15 && 
             specialCharScorer.score(val) > 0 && 
             digitScorer.score(val) > 0) {
      score = 3;
    }
    else if (caseScorer.score(val) == 15 && 
             specialCharScorer.score(val) == 0 && 
             digitScorer.score(val) > 0) {
      // Mixed case with a digit and no symbol matches none of these branches and gets 0.
      score = 2;
    }
    return score;
  }
}
