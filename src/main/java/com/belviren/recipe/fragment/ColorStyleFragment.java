/*
 * Supplies the base MVVM fragment with the fragment5 layout and a MineViewModel built on the
 * hosting activity. It also passes variable id 1, the id that the binding classes in this document
 * route to setViewModel. There is no other setup.
 */
package com.belviren.recipe.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belviren.recipe.R;

import unnamed.FragmentMineBinding;
import unnamed.MineViewModel;

/**
 * “我的”：用户信息、收藏、设置等
 */
public class ColorStyleFragment extends BaseMvvmFragment<FragmentMineBinding, MineViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment5;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public MineViewModel initViewModel() {
        return new MineViewModel(getActivity());
    }
}
