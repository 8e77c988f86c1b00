/*
 * Rebuilds SlidingMenu.SavedState objects from a Parcel and creates typed arrays of them, as
 * Parcelable.Creator requires when saved menu state is restored.
 */
package com.elnerel.yxcz.slidingmenu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for SlidingMenu.SavedState.
 */
final class SavedStateCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel parcel)
  {
    return new SlidingMenu.SavedState(parcel);
  }

  public final Object[] newArray(int size)
  {
    return new SlidingMenu.SavedState[size];
  }
}
