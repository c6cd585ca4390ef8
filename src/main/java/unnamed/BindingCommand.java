/*
 * Wraps either a no-argument action or a one-argument consumer for a view event. Each constructor
 * sets only one of them, so the matching execute runs it and the other execute does nothing.
 */
package unnamed;

/**
 * 绑定到控件事件的命令：无参数的动作用 execute()，带参数的用 execute(T)
 */
public class BindingCommand<T> {
    private BindingAction action;
    private BindingConsumer<T> consumer;

    public BindingCommand(BindingAction action) {
        this.action = action;
    }

    public BindingCommand(BindingConsumer<T> consumer) {
        this.consumer = consumer;
    }

    public void execute() {
        if (action != null) {
            // With the consumer constructor, action is null and this call has no effect.
            action.call();
        }
    }

    public void execute(T parameter) {
        if (consumer != null) {
            // With the action constructor, consumer is null and the parameter is ignored.
            consumer.call(parameter);
        }
    }
}
