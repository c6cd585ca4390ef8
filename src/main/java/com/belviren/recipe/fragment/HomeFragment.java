/*
 * Builds the home screen from the fragment1 layout and a RecipeListViewModel, and adds a banner
 * carousel through BannerController. initData creates the controller, which the lifecycle and
 * hidden-state callbacks then start and stop. So initData must run before onResume, onPause or
 * onHiddenChanged can use it. initViewObservable connects the view model's refreshing and
 * loadingMore signals to the refresh layout, so each pull gesture is closed when its load ends.
 */
package com.belviren.recipe.fragment;

import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belviren.recipe.R;
import com.belviren.recipe.util.BannerController;

import unnamed.FragmentHomeBinding;
import unnamed.RecipeListViewModel;

/**
 * 首页：广告轮播、搜索、分类入口和菜谱列表
 */
public class HomeFragment extends BaseMvvmFragment<FragmentHomeBinding, RecipeListViewModel> {
    /**
     * Created in initData; onResume, onPause and onHiddenChanged dereference it without a null
     * check.
     */
    private BannerController bannerController;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment1;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public RecipeListViewModel initViewModel() {
        return new RecipeListViewModel(getActivity());
    }

    @Override
    public void initData() {
        //首页轮播广告
        bannerController = new BannerController(binding.banner, this);
        // Requests the banner content with arguments 1 and 1; the controller decides what they
        // select.
        bannerController.requestNetWork(1, 1);
    }

    @Override
    public void initViewObservable() {
        // Any change of the flag, in either direction, ends the pull-down animation, so the view
        // model only has to change the value once per finished load.
        viewModel.uiChange.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.uiChange.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fragments switched with show/hide still get onResume while hidden, so autoplay starts
        // only for the visible one.
        if (!isHidden()) {
            bannerController.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Always stopped here, hidden or not; stopping an idle carousel is harmless for this flow.
        bannerController.stopAutoPlay();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            bannerController.stopAutoPlay();
        } else {
            bannerController.startAutoPlay();
        }
    }
}
