package com.velvoza.biz.velvoza.crop;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Base activity that forwards create, start, stop and destroy to registered listeners in
 * registration order. Pause and resume are not forwarded.
 */
abstract class LifecycleDispatchActivity extends Activity
{
  private final ArrayList listeners = new ArrayList();

  public LifecycleDispatchActivity()
  {

  }

  public void removeListener(LifecycleListener listener)
  {
    this.listeners.remove(listener);
  }

  /**
   * Duplicates are ignored, so a listener gets each event at most once.
   */
  public void addListener(LifecycleListener listener)
  {
    if (!this.listeners.contains(listener))
      this.listeners.add(listener);
  }

  /**
   * Listeners run after super.onCreate. A listener added after this dispatch, for example later in
   * a subclass's onCreate, never receives onActivityCreate.
   */
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Iterator onDestroy = this.listeners.iterator();

    while (onDestroy.hasNext())
    {
      LifecycleListener onStart = (LifecycleListener)onDestroy.next();
      onStart.onActivityCreate(this);
    }

  }

  protected void onDestroy()
  {
    super.onDestroy();
    // Listeners must not add or remove listeners during dispatch. The ArrayList iterator throws
    // ConcurrentModificationException if the list changes mid-loop.
    Iterator onStop = this.listeners.iterator();

    while (onStop.hasNext())
    {
      LifecycleListener onPause = (LifecycleListener)onStop.next();
      onPause.onActivityDestroy(this);
    }

  }

  protected void onStart()
  {
    super.onStart();
    Iterator onSaveInstanceState = this.listeners.iterator();

    while (onSaveInstanceState.hasNext())
    {
      LifecycleListener onActivityResult = (LifecycleListener)onSaveInstanceState.next();
      onActivityResult.onActivityStart(this);
    }

  }

  protected void onStop()
  {
    super.onStop();
    Iterator onResume = this.listeners.iterator();

    while (onResume.hasNext())
    {
      LifecycleListener onActivityPause = (LifecycleListener)onResume.next();
      onActivityPause.onActivityStop(this);
    }

  }

}
