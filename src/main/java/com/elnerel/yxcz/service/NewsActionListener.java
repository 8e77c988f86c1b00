package com.elnerel.yxcz.service;

import com.elnerel.yxcz.act.callback.Callback;
import com.elnerel.yxcz.util.ResultCode;

final class NewsActionListener implements Callback
{
  final NewsService service;

  NewsActionListener(NewsService paramNewsService)
  {
    this.service = paramNewsService;
  }

  @Override
  public final void onResult(int paramInt, String paramString)
  {
    if (paramInt == ResultCode.HTTP_OK)
    {
      new Thread(this.service).start();
      return;
    }
    this.service.stopSelf();
  }
}
