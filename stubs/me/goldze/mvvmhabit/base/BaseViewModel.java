package me.goldze.mvvmhabit.base;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for MVVMHabit's BaseViewModel (me.goldze.mvvmhabit), which the registry does not serve:
 * only the members the app's view models call. The hooks are empty; subclasses override them.
 */
public class BaseViewModel {
    protected Context context;

    public BaseViewModel(Context context) {
        this.context = context;
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public void registerRxBus() {
    }

    public void removeRxBus() {
    }

    public void startActivity(Class<?> clz) {
        context.startActivity(new Intent(context, clz));
    }
}
