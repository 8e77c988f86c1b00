/*
 * Immutable holder of a date string and a boolean flag, both fixed at construction and exposed by
 * getters.
 */
package com.elnerel.yxcz.service;

final class PushOccur
{
  private String date;
  private boolean occur;

  public PushOccur(String date, boolean occur)
  {
    this.date = date;
    this.occur = occur;
  }

  public final String getDate()
  {
    return this.date;
  }

  public final boolean isOccur()
  {
    return this.occur;
  }

  public final String toString()
  {
    return "PushOccurObj [date=" + this.date + ", occur=" + this.occur + "]";
  }
}
