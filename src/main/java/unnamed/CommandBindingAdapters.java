/*
 * Static helpers that attach a view's click, long-click and focus listeners so each event runs a
 * BindingCommand; a null command removes the listener instead, which lets a binding clear its
 * handlers when its view model goes away.
 */
package unnamed;

import android.view.View;

/**
 * 把控件的点击、长按和焦点事件交给 BindingCommand
 */
public class CommandBindingAdapters {

    public static void onClickCommand(View view, final BindingCommand clickCommand, boolean isThrottleFirst) {
        if (clickCommand == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCommand.execute();
            }
        });
    }

    public static void onLongClickCommand(View view, final BindingCommand longClickCommand) {
        if (longClickCommand == null) {
            view.setOnLongClickListener(null);
            return;
        }
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickCommand.execute();
                // Returning true consumes the long press, so the view's ordinary click listener
                // does not also fire.
                return true;
            }
        });
    }

    public static void onFocusChangeCommand(View view, final BindingCommand<Boolean> focusChangeCommand) {
        view.setOnFocusChangeListener(focusChangeCommand == null ? null : new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The command receives the new focus state, true when the view gained focus.
                focusChangeCommand.execute(hasFocus);
            }
        });
    }
}
