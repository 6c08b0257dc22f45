package com.velvoza.biz.velvoza.crop;

/**
 * No-op implementation of every callback, so a subclass overrides only the events it needs.
 */
public class LifecycleListenerAdapter implements LifecycleListener
{
  public LifecycleListenerAdapter()
  {
  }

  public void onActivityCreate(LifecycleDispatchActivity contextWrapper)
  {
  }

  public void onActivityDestroy(LifecycleDispatchActivity contextWrapper)
  {
  }

  public void onActivityStart(LifecycleDispatchActivity contextWrapper)
  {
  }

  public void onActivityStop(LifecycleDispatchActivity contextWrapper)
  {
  }
}
