/*
 * Shows the category channel screen from the fragment2 layout and a CategoryListViewModel created
 * on the hosting activity. The base fragment calls initViewObservable, which closes the refresh
 * layout's pull-down and pull-up animations each time the view model's refreshing or loadingMore
 * field changes. The view model therefore signals that a load has ended by changing the value, not
 * by setting a particular one.
 */
package com.belviren.recipe.fragment;

import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belviren.recipe.R;

import unnamed.CategoryListViewModel;
import unnamed.FragmentChannelBinding;

/**
 * 分类频道：左边一级分类，右边所选分类的子分类
 */
public class RefreshListFragment extends BaseMvvmFragment<FragmentChannelBinding, CategoryListViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment2;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public CategoryListViewModel initViewModel() {
        return new CategoryListViewModel(getActivity());
    }

    @Override
    public void initViewObservable() {
        viewModel.uiChange.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Runs on every change of the value, whichever way it goes.
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.uiChange.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Ends the pull-up animation once the view model reports the next page as loaded
                // or failed.
                binding.refreshLayout.finishLoadmore();
            }
        });
    }
}
