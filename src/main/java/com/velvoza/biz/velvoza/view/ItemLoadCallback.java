package com.velvoza.biz.velvoza.view;

/**
 * Receives index 0 once the first template has been previewed.
 */
public interface ItemLoadCallback
{

	public abstract void onFirstItemShown(int i);
}
