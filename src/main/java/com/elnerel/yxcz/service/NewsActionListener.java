/*
 * Callback that, on an HTTP_OK result, runs NewsService as a Runnable on a new thread; any other
 * code stops the service.
 */
package com.elnerel.yxcz.service;

import com.elnerel.yxcz.act.callback.Callback;
import com.elnerel.yxcz.util.ResultCode;

final class NewsActionListener implements Callback
{
  final NewsService service;

  NewsActionListener(NewsService service)
  {
    this.service = service;
  }

  @Override
  public final void onResult(int code, String msg)
  {
    if (code == ResultCode.HTTP_OK)
    {
      new Thread(this.service).start();
      return;
    }
    this.service.stopSelf();
  }
}
