/*
 * Process-wide message bus. Recipients register a callback under a string token and a message
 * class, and send delivers the message to every registration whose token equals the given one and
 * whose class accepts it. Registrations live in one list guarded by the instance lock. send
 * collects the matches under the lock and runs the callbacks outside it, so a callback may
 * register or unregister without a concurrent-modification error. unregister drops all entries of
 * a recipient, compared by identity.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 消息总线：send 把消息交给以同一 token 注册、且类型相符的接收者
 */
public class Messenger {
    private static final Messenger defaultInstance = new Messenger();

    private final List<Registration> registrations = new ArrayList<>();

    public static Messenger getDefault() {
        return defaultInstance;
    }

    public synchronized <T> void register(Object recipient, String token, Class<T> tClass, BindingConsumer<T> action) {
        registrations.add(new Registration(recipient, token, tClass, action));
    }

    @SuppressWarnings("unchecked")
    public void send(Object message, String token) {
        List<Registration> receivers = new ArrayList<>();
        synchronized (this) {
            for (Registration registration : registrations) {
                // isInstance lets a subclass reach a registration for its superclass: an Integer
                // message reaches a Number registration but not a String one. A null message
                // matches no registration.
                if (registration.token.equals(token) && registration.tClass.isInstance(message)) {
                    receivers.add(registration);
                }
            }
        }
        for (Registration registration : receivers) {
            registration.action.call(message);
        }
    }

    public synchronized void unregister(Object recipient) {
        Iterator<Registration> iterator = registrations.iterator();
        while (iterator.hasNext()) {
            // Compared by reference, so an equal but distinct object removes nothing, while a
            // recipient registered twice loses both entries.
            if (iterator.next().recipient == recipient) {
                iterator.remove();
            }
        }
    }

    private static class Registration {
        final Object recipient;
        final String token;
        final Class<?> tClass;
        final BindingConsumer action;

        Registration(Object recipient, String token, Class<?> tClass, BindingConsumer action) {
            this.recipient = recipient;
            this.token = token;
            this.tClass = tClass;
            this.action = action;
        }
    }
}
