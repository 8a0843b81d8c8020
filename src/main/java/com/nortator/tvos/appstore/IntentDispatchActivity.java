/*
 * Activity with no UI that reads package_name, type_id and from from its launch intent and
 * forwards to a detail screen. Type 101 opens DetailActivity for the package. Type 102 opens
 * SubjectDetailActivity when the package string carries a subject id after "@Subject". Type 103
 * and any other type do nothing, and the activity finishes in every case.
 */
package com.nortator.tvos.appstore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.nortator.tvos.appstore.appmodule.subject.SubjectDetailActivity;

public class IntentDispatchActivity extends BaseActivity {

  @Override protected void loadXML() {

  }

  @Override protected void initSelfView() {

  }

  @Override protected void initListener() {

  }

  @Override protected void doSelf() {

  }

  @Override protected void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    String strPkg = getIntent().getStringExtra("package_name");
    String strTypeId = getIntent().getStringExtra("type_id");
    String strFrom = getIntent().getStringExtra("from");
    // Missing package_name and from become empty strings.
    if (strPkg == null) strPkg = "";
    if (strFrom == null) strFrom = "";
    // Only strTypeId can still be null here, so a missing type_id skips straight to finish().
    if (strPkg != null && strTypeId != null && strFrom != null) {
      //游戏   应用
      if ("101".equals(strTypeId)) {
        Intent detailsIntent = new Intent();
        detailsIntent.setClass(IntentDispatchActivity.this, DetailActivity.class);
        detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        detailsIntent.putExtra("pkg", strPkg);
        detailsIntent.putExtra("from", strFrom);
        startActivity(detailsIntent);
      }
      //专题
      else if ("102".equals(strTypeId)) {
        if (strPkg.contains("@Subject")) {
          // "abc@Subject42" splits to ["abc", "42"], and "@Subject42" to ["", "42"], so subjectId
          // is "42" in both. "abc@Subject" yields only ["abc"] and nothing starts.
          String[] strs = strPkg.split("@Subject");
          if (strs.length == 2) {
            Intent subjectDetailsIntent = new Intent(IntentDispatchActivity.this,
                SubjectDetailActivity.class);
            subjectDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            subjectDetailsIntent.putExtra("page", 0);
            subjectDetailsIntent.putExtra("subjectId", strs[1]);
            subjectDetailsIntent.putExtra("from", strFrom);
            startActivity(subjectDetailsIntent);
          }
        }
      }
      else if ("103".equals(strTypeId)) {

      }
    }
    // Runs on every path, so this dispatcher never stays on the back stack.
    finish();
  }

  @Override public void onClickEvent(View paramView) {

  }
}
