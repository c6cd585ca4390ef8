/*
 * An action with one argument that a BindingCommand passes its parameter to.
 */
package unnamed;

/**
 * 带一个参数的绑定动作
 */
public interface BindingConsumer<T> {
    void call(T t);
}
