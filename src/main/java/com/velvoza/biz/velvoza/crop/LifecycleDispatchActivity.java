/*
 * Activity base class that forwards its create, start, stop and destroy callbacks to registered
 * listeners. Each override calls the Activity super method first, then notifies the listeners in
 * the order they were added, passing this activity.
 */
package com.velvoza.biz.velvoza.crop;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

abstract class LifecycleDispatchActivity extends Activity
{
  /**
   * Raw list of LifecycleListener objects; addListener keeps it free of duplicates, so each
   * listener gets each event once.
   */
  private final ArrayList listeners = new ArrayList();

  public LifecycleDispatchActivity()
  {

  }

  public void removeListener(LifecycleListener listener)
  {
    this.listeners.remove(listener);
  }

  public void addListener(LifecycleListener listener)
  {
    if (!this.listeners.contains(listener))
      this.listeners.add(listener);
  }

  /**
   * A listener added after super.onCreate, such as in a subclass's own onCreate, misses this event
   * but still receives start, stop and destroy.
   */
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Callbacks must not add or remove listeners, or the ArrayList iterator throws
    // ConcurrentModificationException mid-loop.
    Iterator iterator = this.listeners.iterator();

    while (iterator.hasNext())
    {
      LifecycleListener listener = (LifecycleListener)iterator.next();
      listener.onActivityCreate(this);
    }

  }

  protected void onDestroy()
  {
    super.onDestroy();
    Iterator iterator = this.listeners.iterator();

    while (iterator.hasNext())
    {
      LifecycleListener listener = (LifecycleListener)iterator.next();
      listener.onActivityDestroy(this);
    }

  }

  protected void onStart()
  {
    super.onStart();
    Iterator iterator = this.listeners.iterator();

    while (iterator.hasNext())
    {
      LifecycleListener listener = (LifecycleListener)iterator.next();
      listener.onActivityStart(this);
    }

  }

  protected void onStop()
  {
    super.onStop();
    Iterator iterator = this.listeners.iterator();

    while (iterator.hasNext())
    {
      LifecycleListener listener = (LifecycleListener)iterator.next();
      listener.onActivityStop(this);
    }

  }

}
