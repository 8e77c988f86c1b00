package com.elnerel.yxcz.slidingmenu;

import android.util.Log;

/**
 * Applies one layer type to every menu view; View.LAYER_TYPE_HARDWARE is 2, which the log reports
 * as hardware.
 */
final class LayerTypeRunnable
  implements Runnable
{
  final int layerType;
  final SlidingMenu menu;

  LayerTypeRunnable(SlidingMenu slidingmenu, int i)
  {
    menu = slidingmenu;
    layerType = i;
  }

  public final void run()
  {
    Log.v("SlidingMenu", (new StringBuilder()).append("changing layerType. hardware? ").append(layerType == 2).toString());
    menu.getContentView().setLayerType(layerType, null);
    menu.getMenuView().setLayerType(layerType, null);
    // The secondary menu view may be absent.
    if (menu.getSecondaryMenuView() != null)
      menu.getSecondaryMenuView().setLayerType(layerType, null);
  }
}
