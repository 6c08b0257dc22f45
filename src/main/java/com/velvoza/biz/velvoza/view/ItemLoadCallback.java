package com.velvoza.biz.velvoza.view;

/**
 * Receives the index of the template to apply: 0 once the first template has been previewed, or
 * the template whose thumbnail was tapped.
 */
public interface ItemLoadCallback
{

	public abstract void onTemplateSelected(int index);
}
