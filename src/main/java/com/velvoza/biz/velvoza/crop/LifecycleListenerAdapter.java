/*
 * Implements every LifecycleListener callback as a no-op, so a listener can extend it and override
 * only the events it cares about.
 */
package com.velvoza.biz.velvoza.crop;

public class LifecycleListenerAdapter implements LifecycleListener
{
  public LifecycleListenerAdapter()
  {
  }

  public void onActivityCreate(LifecycleDispatchActivity activity)
  {
  }

  public void onActivityDestroy(LifecycleDispatchActivity activity)
  {
  }

  public void onActivityStart(LifecycleDispatchActivity activity)
  {
  }

  public void onActivityStop(LifecycleDispatchActivity activity)
  {
  }
}
