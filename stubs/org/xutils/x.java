// Replacement for xUtils3's entry class `x`: view injection (x.view().inject), the member this
// project calls. inject fills every @ViewInject field of the holder's class and its
// superclasses with root.findViewById(id); a view that is not found leaves the field as it is.
package org.xutils;

import android.app.Activity;
import android.view.View;

import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public final class x {

    private static final ViewInjector VIEW_INJECTOR = new ViewInjector();

    private x() {
    }

    public static ViewInjector view() {
        return VIEW_INJECTOR;
    }

    public static class ViewInjector {

        public void inject(Activity activity) {
            inject(activity, activity.getWindow().getDecorView());
        }

        public void inject(Object holder, View root) {
            for (Class<?> c = holder.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                String name = c.getName();
                if (name.startsWith("android.") || name.startsWith("java.")) {
                    break;
                }
                for (Field field : c.getDeclaredFields()) {
                    ViewInject inject = field.getAnnotation(ViewInject.class);
                    if (inject == null) {
                        continue;
                    }
                    View view = root.findViewById(inject.value());
                    if (view == null) {
                        continue;
                    }
                    try {
                        field.setAccessible(true);
                        field.set(holder, view);
                    } catch (IllegalAccessException | IllegalArgumentException e) {
                        throw new IllegalStateException("cannot inject " + view.getClass().getName()
                                + " into " + c.getName() + "." + field.getName(), e);
                    }
                }
            }
        }
    }
}
