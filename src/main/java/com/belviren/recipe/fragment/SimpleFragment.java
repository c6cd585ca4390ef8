/*
 * Provides the ad list screen: the fragment3 layout bound to an AdListViewModel built on the
 * hosting activity, with variable id 1 for the view model. There is no other setup.
 */
package com.belviren.recipe.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belviren.recipe.R;

import unnamed.AdListViewModel;
import unnamed.FragmentAdBinding;

/**
 * 广告列表
 */
public class SimpleFragment extends BaseMvvmFragment<FragmentAdBinding, AdListViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment3;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public AdListViewModel initViewModel() {
        return new AdListViewModel(getActivity());
    }
}
