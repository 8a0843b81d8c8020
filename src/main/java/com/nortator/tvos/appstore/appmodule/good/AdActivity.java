/*
 * Full-screen page that shows one web page whose address comes from the launching Intent's "adUrl"
 * extra. initSelfView needs the layout set in loadXML to find the WebView. It then turns on
 * JavaScript, loads the address and attaches AdWebViewClient so that later links open in the same
 * view.
 */
package com.nortator.tvos.appstore.appmodule.good;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;

public class AdActivity extends BaseActivity {
  private WebView webView;

  @Override
  protected void doSelf() {
  }

  @Override
  protected void initListener() {
  }

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  protected void initSelfView() {
    String adUrlString = getIntent().getStringExtra("adUrl");
    webView = (WebView) findViewById(R.id.webview);
    webView.getSettings().setJavaScriptEnabled(true);
    // A missing extra becomes an empty string, so loadUrl is never handed null.
    webView.loadUrl(adUrlString != null ? adUrlString : "");
    final AdActivity adActivity = AdActivity.this;
    webView.setWebViewClient(new AdWebViewClient(adActivity));
  }

  @Override
  protected void loadXML() {
    // The full-screen flag is set before the content view is installed.
    setFullScreen(true);
    setContentView(R.layout.activity_ad_webview);
  }

  @Override
  public void onClickEvent(View v) {
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back walks the WebView history first. Back with no history left closes the page; other keys
    // go to the page.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
      webView.goBack(); // goBack()表示返回WebView的上一页面
      return true;
    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
      return false; // 关闭当前页面
    }
    return super.onKeyDown(keyCode, event);
  }

}
