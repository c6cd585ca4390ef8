/*
 * Search screen built on the data-binding base. It inflates activity_search, binds a
 * SearchViewModel as variable 1 and uses the binding's toolbar. Whenever the view model's
 * uiState.refreshing or uiState.loadingMore field reports a change, it ends the matching
 * pull-to-refresh or load-more animation of the refresh layout.
 */
package com.belviren.recipe.activity;

import android.databinding.Observable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.belviren.recipe.R;

import unnamed.ActivitySearchBinding;
import unnamed.SearchViewModel;

/**
 * 搜索：历史记录和搜索结果
 */
public class SearchActivity extends BaseActivity<ActivitySearchBinding, SearchViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search;
    }

    @Override
    public int initVariableId() {
        // 1 is the variable id that DataBinderMapper names viewModel.
        return 1;
    }

    @Override
    public SearchViewModel initViewModel() {
        return new SearchViewModel(this);
    }

    @Override
    public Toolbar inittoolbar() {
        return binding.toolbar;
    }

    @Override
    public void initViewObservable() {
        //监听下拉刷新完成
        viewModel.uiState.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The callback ignores the new value, so any change notification on refreshing
                // ends the refresh animation.
                binding.refreshLayout.finishRefreshing();
            }
        });
        //监听上拉加载完成
        viewModel.uiState.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });
    }
}
