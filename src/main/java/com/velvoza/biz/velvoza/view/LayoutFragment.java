/*
 * Fragment that inflates one layout resource chosen at creation. newInstance stores the id in the
 * arguments bundle, so it survives the fragment being recreated. onCreate reads the id back before
 * onCreateView uses it.
 */
package com.velvoza.biz.velvoza.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LayoutFragment extends Fragment
{

    private int layoutResId;

    /**
     * The framework needs this empty constructor to recreate the fragment, which is why the id
     * travels in the arguments and not in a constructor parameter.
     */
    public LayoutFragment()
    {
    }

    public static LayoutFragment newInstance(int layoutResId)
    {
        LayoutFragment fragment = new LayoutFragment();
        Bundle args = new Bundle();
        args.putInt("layoutResId", layoutResId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(layoutResId, container, false);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without the argument, layoutResId keeps its default of 0.
        if(getArguments() != null && getArguments().containsKey("layoutResId"))
            layoutResId = getArguments().getInt("layoutResId");
    }
}
