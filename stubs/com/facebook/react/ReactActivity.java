/*
 * Stand-in for React Native's host activity: React Native runs the app's JavaScript on a device's
 * JS engine and can't run on the JVM. Like React Native's, it creates its delegate through
 * createReactActivityDelegate(), hands it onCreate, and routes Back to
 * invokeDefaultOnBackPressed(), as React Native does when the JavaScript side leaves Back
 * unhandled. It is an androidx ComponentActivity, so it is a LifecycleOwner and a
 * ViewModelStoreOwner.
 */
package com.facebook.react;

import android.os.Bundle;
import androidx.activity.ComponentActivity;

public abstract class ReactActivity extends ComponentActivity {
  private final ReactActivityDelegate mDelegate;

  protected ReactActivity() {
    mDelegate = createReactActivityDelegate();
  }

  protected String getMainComponentName() {
    return null;
  }

  protected ReactActivityDelegate createReactActivityDelegate() {
    return new ReactActivityDelegate(this, getMainComponentName());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mDelegate.onCreate(savedInstanceState);
  }

  @Override
  public void onBackPressed() {
    invokeDefaultOnBackPressed();
  }

  public void invokeDefaultOnBackPressed() {
    super.onBackPressed();
  }
}
