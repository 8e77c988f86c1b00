package com.elnerel.yxcz.slidingmenu;

import android.util.Log;
import android.view.View;

/**
 * Applies one layer type to every menu view; the log reports whether it is
 * View.LAYER_TYPE_HARDWARE.
 */
final class LayerTypeRunnable
  implements Runnable
{
  final int layerType;
  final SlidingMenu menu;

  LayerTypeRunnable(SlidingMenu menu, int layerType)
  {
    this.menu = menu;
    this.layerType = layerType;
  }

  public final void run()
  {
    Log.v("SlidingMenu", (new StringBuilder()).append("changing layerType. hardware? ").append(layerType == View.LAYER_TYPE_HARDWARE).toString());
    menu.getContentView().setLayerType(layerType, null);
    menu.getMenuView().setLayerType(layerType, null);
    // The secondary menu view may be absent.
    if (menu.getSecondaryMenuView() != null)
      menu.getSecondaryMenuView().setLayerType(layerType, null);
  }
}
