/*
 * Lists recipes for one category, taken from the "category" entry of the "categorybundle" extra.
 * It closes the pull layout's refresh and load-more animations whenever the ViewModel's matching
 * flags change.
 */
package com.belviren.recipe.activity;

import android.content.Intent;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.belviren.recipe.R;

import unnamed.FragmentCategoryBinding;
import unnamed.RecipeListViewModel2;

public class FragmentCategory extends BaseActivity<FragmentCategoryBinding,RecipeListViewModel2> {



    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.fragment_category;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public RecipeListViewModel2 initViewModel() {
        //接收分类属性
        Intent intent = getIntent();
        Bundle categorybundle = intent.getBundleExtra("categorybundle");
        // Used only when the intent carries no such bundle. A bundle without a "category" key
        // yields null from getString, and that null is passed on as is.
        String category = "家常";
        if(categorybundle!=null){
             category = categorybundle.getString("category");
        }
        return new RecipeListViewModel2(this,category);
    }

    @Override
    public void initViewObservable() {
        //监听下拉刷新完成
        viewModel.uiState.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Runs on every change of refreshing, including when it becomes true, and always
                // ends the refresh animation.
                binding.refreshLayout.finishRefreshing();
            }
        });
        //监听上拉加载完成
        viewModel.uiState.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The same applies to loadingMore and the load-more animation.
                binding.refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public Toolbar inittoolbar() {
        return binding.toolbar;
    }


}
