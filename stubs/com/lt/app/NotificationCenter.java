// Stand-in for the com.lt base library: named notifications delivered to observer methods.
package com.lt.app;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Observers register a public method that takes one Object. sendNotification calls it on the
 * caller's thread before returning. Observers are held weakly, so a screen that never removes
 * itself is dropped once it is collected.
 */
public class NotificationCenter {
    /**
     * Holds the observer weakly, together with its looked-up method, so registering alone does not
     * keep a screen in memory.
     */
    private static class Observer {
        final WeakReference<Object> ref;
        final Method method;

        Observer(Object o, Method m) {
            ref = new WeakReference<>(o);
            method = m;
        }
    }

    private final Map<String, List<Observer>> mObservers = new HashMap<>();

    /**
     * The method is resolved once here with getMethod, so it must be public (inherited ones count)
     * and take exactly one Object. Registering the same observer under the same name twice adds a
     * second entry, and the method is then called twice per notification.
     */
    public synchronized void addObserver(Object observer, String name, String methodName) {
        Method m;
        try {
            m = observer.getClass().getMethod(methodName, Object.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(observer.getClass().getName() + " has no public " + methodName + "(Object)", e);
        }
        List<Observer> list = mObservers.get(name);
        if (list == null) {
            list = new ArrayList<>();
            mObservers.put(name, list);
        }
        list.add(new Observer(observer, m));
    }

    /**
     * Removes every entry for this observer under the name, plus any entry whose referent has
     * already been collected. An unknown name does nothing.
     */
    public synchronized void removeObserver(Object observer, String name) {
        List<Observer> list = mObservers.get(name);
        if (list == null) {
            return;
        }
        for (Iterator<Observer> it = list.iterator(); it.hasNext(); ) {
            Object o = it.next().ref.get();
            if (o == null || o == observer) {
                it.remove();
            }
        }
    }

    public void sendNotification(String name, Object data) {
        // Observers are copied under the lock and called outside it, so a callback can add or
        // remove observers without changing this round of delivery.
        List<Observer> targets = new ArrayList<>();
        synchronized (this) {
            List<Observer> list = mObservers.get(name);
            if (list != null) {
                targets.addAll(list);
            }
        }
        for (Observer ob : targets) {
            Object o = ob.ref.get();
            if (o == null) {
                // Passing null removes only the collected entries, since their cleared references
                // read as null.
                removeObserver(null, name);
                continue;
            }
            try {
                ob.method.invoke(o, data);
            } catch (InvocationTargetException e) {
                Throwable t = e.getCause();
                if (t instanceof RuntimeException) throw (RuntimeException) t;
                if (t instanceof Error) throw (Error) t;
                throw new RuntimeException(t);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
