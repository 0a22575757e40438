/*
 * Stand-in for React Native's activity delegate (React Native can't run on the JVM). Where React
 * Native starts the JavaScript app "mainComponentName" in a root view and makes that view the
 * activity's content, this one makes an empty root view the content: the JavaScript side's native
 * views are mounted in it.
 */
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactActivityDelegate {
  private final Activity mActivity;
  private final String mMainComponentName;

  public ReactActivityDelegate(Activity activity, String mainComponentName) {
    mActivity = activity;
    mMainComponentName = mainComponentName;
  }

  public String getMainComponentName() {
    return mMainComponentName;
  }

  public void onCreate(Bundle savedInstanceState) {
    mActivity.setContentView(new FrameLayout(mActivity));
  }
}
