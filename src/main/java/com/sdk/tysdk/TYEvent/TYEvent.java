/*
 * Delivers posted events by reflection to single-parameter methods marked with Subscribe on
 * registered objects. All subscribers share one map guarded by the instance lock. post collects
 * the matching targets under that lock and calls them outside it. For MAIN-mode methods posted
 * from another thread, post hands the call to the main looper. A subscriber unregistered before
 * such a queued call runs is skipped.
 */
package com.sdk.tysdk.TYEvent;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The SDK's event bus: a posted event reaches each registered @Subscribe method that takes its type. */
public final class TYEvent {

    private static final String TAG = "TYEvent";
    private static final TYEvent sDefault = new TYEvent();

    /**
     * LinkedHashMap keeps registration order, so subscribers are called in the order they
     * registered.
     */
    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();

    public static TYEvent getDefault() {
        return sDefault;
    }

    public synchronized void register(Object subscriber) {
        // A second register of the same object is ignored, so its method list is built once; keys
        // compare by the subscriber's equals and hashCode.
        if (subscribers.containsKey(subscriber)) {
            return;
        }
        List<Method> methods = new ArrayList<>();
        // Walks up the class chain so inherited Subscribe methods are found too, stopping at
        // framework classes whose names start with java. or android.
        for (Class<?> c = subscriber.getClass(); c != null && !c.getName().startsWith("java.")
                && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class) && m.getParameterTypes().length == 1) {
                    // Lets private subscriber methods be invoked.
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        subscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        List<Object[]> targets = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Object, List<Method>> e : subscribers.entrySet()) {
                for (Method m : e.getValue()) {
                    // isInstance matches subtypes, so a method taking Object receives every event;
                    // a null event matches nothing, and a primitive parameter type never matches.
                    if (m.getParameterTypes()[0].isInstance(event)) {
                        targets.add(new Object[]{e.getKey(), m});
                    }
                }
            }
        }
        for (Object[] t : targets) {
            final Object subscriber = t[0];
            final Method method = (Method) t[1];
            if (method.getAnnotation(Subscribe.class).threadMode() == ThreadMode.MAIN
                    && Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        invoke(subscriber, method, event);
                    }
                });
            } else {
                invoke(subscriber, method, event);
            }
        }
    }

    private void invoke(Object subscriber, Method method, Object event) {
        synchronized (this) {
            // Rechecks registration at call time because a MAIN-mode call may run later on the
            // main thread, after unregister.
            if (!subscribers.containsKey(subscriber)) {
                return;
            }
        }
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            // A subscriber's exception is logged with its cause and not rethrown, so delivery to
            // the remaining targets continues.
            Log.e(TAG, "subscriber " + method + " failed", e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "can't call " + method, e);
        }
    }
}
