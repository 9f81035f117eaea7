/*
 * Replacement for xUtils 2 (com.lidroid.xutils.ViewUtils): injects views by reflection. Sets the
 * @ContentView layout of an activity, fills each @ViewInject field with the view of its id and
 * makes each @OnClick method the click listener of the views of its ids. Fields and methods of
 * the handler's own classes are handled, up to the first framework class.
 */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    private ViewUtils() {
    }

    public static void inject(View view) {
        injectObject(view, new Finder(view, null));
    }

    public static void inject(Activity activity) {
        injectObject(activity, new Finder(null, activity));
    }

    public static void inject(Object handler, View view) {
        injectObject(handler, new Finder(view, null));
    }

    private static void injectObject(final Object handler, Finder finder) {
        Class<?> cls = handler.getClass();
        if (finder.activity != null && handler == finder.activity) {
            ContentView contentView = findContentView(cls);
            if (contentView != null) {
                finder.activity.setContentView(contentView.value());
            }
        }
        for (Class<?> c = cls; c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject == null) continue;
                View v = finder.findViewById(viewInject.value());
                if (v == null) continue;
                try {
                    field.setAccessible(true);
                    field.set(handler, v);
                } catch (Throwable e) {
                    LogUtils.e(e.getMessage(), e);
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick == null) continue;
                method.setAccessible(true);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (method.getParameterTypes().length == 0) {
                                method.invoke(handler);
                            } else {
                                method.invoke(handler, v);
                            }
                        } catch (InvocationTargetException e) {
                            Throwable cause = e.getCause();
                            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                            if (cause instanceof Error) throw (Error) cause;
                            throw new RuntimeException(cause);
                        } catch (IllegalAccessException e) {
                            throw new RuntimeException(e);
                        }
                    }
                };
                for (int id : onClick.value()) {
                    View v = finder.findViewById(id);
                    if (v != null) {
                        v.setOnClickListener(listener);
                    }
                }
            }
        }
    }

    private static ContentView findContentView(Class<?> cls) {
        for (Class<?> c = cls; c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            ContentView contentView = c.getAnnotation(ContentView.class);
            if (contentView != null) return contentView;
        }
        return null;
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.");
    }

    private static class Finder {
        private final View view;
        private final Activity activity;

        Finder(View view, Activity activity) {
            this.view = view;
            this.activity = activity;
        }

        View findViewById(int id) {
            if (view != null) return view.findViewById(id);
            return activity.findViewById(id);
        }
    }
}
