package com.galbelix.catcheye.library.base.mvp;

import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import butterknife.Unbinder;

/**
 * Binds a screen's ButterKnife views the way ButterKnife.bind does: it looks up the generated
 * {@code <Class>_ViewBinding} of the target's class (or of the nearest superclass that has one)
 * and constructs it with (target, source view). A class without one gets Unbinder.EMPTY.
 */
final class ViewBindings {
    private ViewBindings() {
    }

    static Unbinder bind(Object target, View source) {
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            String name = cls.getName();
            if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")) {
                break;
            }
            Constructor<?> constructor;
            try {
                Class<?> bindingClass = cls.getClassLoader().loadClass(name + "_ViewBinding");
                constructor = bindingClass.getConstructor(cls, View.class);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                continue;
            }
            try {
                return (Unbinder) constructor.newInstance(target, source);
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException("Unable to bind views for " + name, e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException("Unable to bind views for " + name, cause);
            }
        }
        return Unbinder.EMPTY;
    }
}
