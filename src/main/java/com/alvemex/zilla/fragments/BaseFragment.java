package com.alvemex.zilla.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvemex.zilla.R;
import com.alvemex.zilla.activity.BaseActivity;
import com.alvemex.zilla.deps.Deps;

/**
 * Base of the fragments that Home shows: inflates the layout, finds the views, then initializes.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setFragmentLayout(), container, false);
        // Layouts shared with the older activities carry their toolbar: inside Home only Home's shows.
        View toolBar = view.findViewById(R.id.layout_tool_bar);
        if (toolBar != null) {
            toolBar.setVisibility(View.GONE);
        }
        initUI(view);
        init();
        return view;
    }

    /**
     * @return the layout id of this fragment
     */
    public abstract int setFragmentLayout();

    public abstract void initUI(View view);

    public abstract void init();

    public abstract void hideSoftKeyboard();

    /**
     * @return the Deps of the hosting activity
     */
    public Deps getDeps() {
        return ((BaseActivity) getActivity()).getDeps();
    }
}
