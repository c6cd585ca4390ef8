/*
 * Generic base for data-binding screens. Subclasses supply the layout, the binding variable id,
 * the ViewModel and the toolbar. onCreate wires these in a fixed order: parameters, then binding
 * and ViewModel, then data and observers, then the ViewModel lifecycle and RxBus, and last the
 * status-bar tint. onDestroy releases Messenger, RxBus, the ViewModel and the binding, and nulls
 * the ViewModel. Pause and resume are reported to MobclickAgent.
 */
package com.belviren.recipe.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.belviren.recipe.util.SpUtils;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.NetworkUtil;

import unnamed.Messenger;
import unnamed.ToastHelper;

public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends RxAppCompatActivity {

    protected V binding;
    protected VM viewModel;
    Toolbar toolbar;//应用整体颜色改变；

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isConn = NetworkUtil.isNetworkAvailable(this);

        if (!isConn) {
            ToastHelper.showShort("网络无可用");
            // finish() only schedules the close. The rest of onCreate still runs, so binding and
            // viewModel are still created and onDestroy can release them.
            this.finish();
        }

        //场景类型统计；
        MobclickAgent.setScenarioType(this.getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);

        //页面数据初始化方法
        initParam();
        //初始化Databinding和ViewModel
        initViewDataBinding(savedInstanceState);
        // Runs after initViewDataBinding, so subclasses may use binding and viewModel here.
        // initViewObservable below likewise relies on viewModel being set.
        initData();
        //页面事件监听的方法，一般用于ViewModel层转到View层的事件注册
        initViewObservable();
        viewModel.onCreate();
        //注册RxBus
        viewModel.registerRxBus();
        //初始化toolbar颜色
        int colorStyle = SpUtils.getInstance().getInt("colorStyle", 0xFFEB6100);
        // Called only after binding exists, which lets subclasses return a view taken from it,
        // such as binding.toolbar.
        toolbar = inittoolbar();
        ImmersionBar.with(this)
                .barAlpha(1.0F)
                .statusBarColorTransformInt(colorStyle)
                .addViewSupportTransformColor(toolbar)
                .init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        //移除Messenger注册
        Messenger.getDefault().unregister(this);
        //移除ViewModel绑定的消息
        viewModel.removeRxBus();
        //解除ViewModel生命周期感应
        viewModel.onDestroy();
        // With the ViewModel nulled here, refreshLayout does nothing after destruction.
        viewModel = null;
        //解除Binding
        binding.unbind();
    }

    /**
     * Sets the current ViewModel on the binding variable again, so bound expressions read it
     * afresh. Does nothing once onDestroy has cleared viewModel.
     */
    public void refreshLayout(){
        if(viewModel!=null){
            binding.setVariable(initVariableId(),viewModel);
        }
    }

    /**
     * 配置 toolbar
     * @return
     */
    public abstract Toolbar inittoolbar();

    /**
     * 初始化根布局
     *
     * @return 布局layout的id
     */
    public abstract int initContentView(Bundle savedInstanceState);

    /**
     * 初始化ViewModel的id
     *
     * @return BR的id
     */
    public abstract int initVariableId();

    /**
     * 初始化ViewModel
     *
     * @return 继承BaseViewModel的ViewModel
     */
    public abstract VM initViewModel();

    /**
     * 初始化数据
     */
    public void initParam() {

    }


    /**
     * 初始化ViewModel的数据
     */
    public void initData() {
    }

    /**
     * 初始化界面传递参数的观察者
     */
    public void initViewObservable() {

    }

    /**
     * DataBindingUtil.setContentView both inflates the layout and returns its typed binding. The
     * ViewModel is then created and set as the variable whose id initVariableId returns.
     */
    private void initViewDataBinding(Bundle savedInstanceState) {
        //DataBindUtil支持泛型，这样就可以拿到我们的ViewDataBinding了
        binding = DataBindingUtil.setContentView(this,initContentView(savedInstanceState));
        viewModel = initViewModel();
        //关联ViewModel
        binding.setVariable(initVariableId(),viewModel);
    }

}
