/*
 * Keeps navigation inside the ad WebView: each clicked URL is loaded into the same view, and
 * returning true marks the load as handled.
 */
package com.nortator.tvos.appstore.appmodule.good;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdWebViewClient extends WebViewClient {
  final AdActivity activity;

  AdWebViewClient(AdActivity adActivity) {
    activity = adActivity;
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    view.loadUrl(url);
    return true; // 如果不需要其他对点击链接事件的处理返回true，否则返回false
  }

}
