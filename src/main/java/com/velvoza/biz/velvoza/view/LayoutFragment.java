package com.velvoza.biz.velvoza.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LayoutFragment extends android.support.v4.app.p
{

    private int layoutResId;

    public LayoutFragment()
    {
    }

    /**
     * Stores the layout id in the argument bundle under "layoutResId".
     */
    public static LayoutFragment newInstance(int layoutResId)
    {
        LayoutFragment fragment = new LayoutFragment();
        Bundle args = new Bundle();
        args.putInt("layoutResId", layoutResId);
        fragment.g(args);
        return fragment;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(layoutResId, container, false);
        return view;
    }

    @Override
    public void a(Bundle savedInstanceState)
    {
        super.a(savedInstanceState);
        // Without that key, layoutResId keeps its default of 0.
        if(g() != null && g().containsKey("layoutResId"))
            layoutResId = g().getInt("layoutResId");
    }
}
