/*
 * Base class for screens with a plain layout. onCreate sets the subclass's layout first so that
 * the later hooks can find views, registers the activity with AppManager, then runs
 * initImmersionBar and initView. onDestroy unregisters the activity before the framework teardown.
 */
package com.belviren.recipe;

import android.os.Bundle;

import com.belviren.recipe.util.AppManager;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * 普通布局的界面基类：设置 getLayoutId 的布局，初始化沉浸式状态栏，并登记到 AppManager
 */
public abstract class BaseActivity extends RxAppCompatActivity {
    //沉浸式状态栏
    protected ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        AppManager.addActivty(this);
        initImmersionBar();
        initView();
    }

    @Override
    protected void onDestroy() {
        AppManager.removeActivity(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
    }

    protected void initView() {
    }
}
