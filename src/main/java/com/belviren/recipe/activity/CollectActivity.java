/*
 * Screen for the current user's collected items. The ViewModel is built for the uid of the locally
 * stored user. Its refresh and load-more flags end the matching animations of the pull layout.
 */
package com.belviren.recipe.activity;

import android.databinding.Observable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.belviren.recipe.R;
import com.belviren.recipe.bean.User;

import java.util.List;

import org.litepal.crud.DataSupport;

import unnamed.ActivityCollectBinding;
import unnamed.CollectViewModel;

public class CollectActivity extends BaseActivity<ActivityCollectBinding, CollectViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_collect;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public CollectViewModel initViewModel() {
        // Requires at least one stored User row, since get(0) throws on an empty table. Login
        // deletes all User rows before saving, so index 0 is the single signed-in user.
        List<User> users = DataSupport.findAll(User.class);
        return new CollectViewModel(this,users.get(0).getUid());
    }

    @Override
    public Toolbar inittoolbar() {
        return binding.toolbar;
    }

    @Override
    public void initViewObservable() {
        //监听下拉刷新完成
        viewModel.uiState.refreshFinished.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Fires on any change of the flag, whatever its new value, and simply stops the
                // pull-to-refresh animation.
                binding.refreshLayout.finishRefreshing();
            }
        });
        //监听上拉加载完成
        viewModel.uiState.loadMoreFinished.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });
    }
}
