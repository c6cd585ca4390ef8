/*
 * Fragment base that pairs a data-binding layout with a view model. onCreateView inflates the
 * subclass's layout, creates the view model and binds it under the subclass's variable id.
 * onViewCreated runs the subclass hooks before starting the view model. onDestroyView tears
 * everything down and drops the view model, so a fresh one is made for the next view.
 */
package com.belviren.recipe.fragment;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

import me.goldze.mvvmhabit.base.BaseViewModel;

import unnamed.Messenger;

/**
 * 碎片基类：DataBinding 布局加 ViewModel，与 activity.BaseActivity 对应
 */
public abstract class BaseMvvmFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends RxFragment {
    protected V binding;
    protected VM viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        viewModel = initViewModel();
        //关联ViewModel
        binding.setVariable(initVariableId(), viewModel);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hooks run before viewModel.onCreate, so their observers are in place when the view
        // model starts.
        initData();
        initViewObservable();
        viewModel.onCreate();
        viewModel.registerRxBus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //移除Messenger注册
        Messenger.getDefault().unregister(getActivity());
        viewModel.removeRxBus();
        viewModel.onDestroy();
        // After this the view model is null, and it must not be used until onCreateView runs
        // again.
        viewModel = null;
        binding.unbind();
    }

    /**
     * 布局的id
     */
    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * ViewModel的BR id
     */
    public abstract int initVariableId();

    public abstract VM initViewModel();

    public void initData() {
    }

    public void initViewObservable() {
    }
}
