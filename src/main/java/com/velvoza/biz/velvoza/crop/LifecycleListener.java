/*
 * Callbacks a LifecycleDispatchActivity invokes after its own super call on create, destroy, start
 * and stop, each given that activity.
 */
package com.velvoza.biz.velvoza.crop;

public interface LifecycleListener {
    void onActivityCreate(LifecycleDispatchActivity activity);

    void onActivityDestroy(LifecycleDispatchActivity activity);

    void onActivityStart(LifecycleDispatchActivity activity);

    void onActivityStop(LifecycleDispatchActivity activity);
}
