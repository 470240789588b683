/*
 * Binds views and listeners in two ways: ButterKnife's generated binding when one exists, or
 * otherwise a reflective walk from the target's class up through its app superclasses. The walk
 * sets each annotated field from the source view and attaches click or text listeners. Those
 * listeners route every event through invoke, which fills the annotated method's parameters by
 * type. Any missing view throws during binding, and the reflective path hands back an unbinder
 * that releases nothing.
 */
package com.galbelix.catcheye.library.base.mvp;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

/**
 * Binds a screen's ButterKnife views: ButterKnife.bind uses the {@code <Class>_ViewBinding} of the
 * target's class or nearest superclass. A class without one (no binding was generated for it here)
 * gets its @BindView fields, @OnClick and @OnTextChanged methods bound by reflection, as
 * ButterKnife's reflective binder does.
 */
final class ViewBindings {
    private ViewBindings() {
    }

    static Unbinder bind(Object target, View source) {
        Unbinder unbinder = ButterKnife.bind(target, source);
        // The identity check against Unbinder.EMPTY is how the fallback is chosen. A generated
        // binding's own unbinder is returned unchanged.
        return unbinder != Unbinder.EMPTY ? unbinder : bindAnnotated(target, source);
    }

    private static boolean isFramework(Class<?> cls) {
        String name = cls.getName();
        // Ends the walk at platform and JDK classes. For example, a screen extending BaseActivity
        // is scanned, then BaseActivity, and the walk stops at AppCompatActivity because its name
        // starts with androidx.
        return name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.");
    }

    private static Unbinder bindAnnotated(Object target, View source) {
        // Runs subclass first. Each class contributes only its declared members, so an inherited
        // annotated member is bound once, at the class that declares it.
        for (Class<?> cls = target.getClass(); cls != null && !isFramework(cls); cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                BindView bindView = field.getAnnotation(BindView.class);
                if (bindView != null) {
                    View view = required(source, bindView.value(), "field '" + field.getName() + "'");
                    try {
                        field.setAccessible(true);
                        // cast throws ClassCastException when the found view is not of the field's
                        // type. The exception is rethrown with the view's real class name.
                        field.set(target, field.getType().cast(view));
                    } catch (IllegalAccessException | ClassCastException e) {
                        throw new IllegalStateException("View for field '" + field.getName() + "' is a "
                                + view.getClass().getName(), e);
                    }
                }
            }
            for (Method method : cls.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick != null) {
                    method.setAccessible(true);
                    // A method listing several ids gets its own listener on each of them. The
                    // clicked view is offered, so a View parameter receives it and a no-argument
                    // method gets nothing.
                    for (int id : onClick.value()) {
                        required(source, id, "method '" + method.getName() + "'")
                                .setOnClickListener(v -> invoke(target, method, v));
                    }
                }
                OnTextChanged onTextChanged = method.getAnnotation(OnTextChanged.class);
                if (onTextChanged != null) {
                    method.setAccessible(true);
                    for (int id : onTextChanged.value()) {
                        // An id naming a view that is not a TextView makes this cast throw
                        // ClassCastException, which is not wrapped.
                        TextView view = (TextView) required(source, id, "method '" + method.getName() + "'");
                        view.addTextChangedListener(textWatcher(target, method, onTextChanged.callback()));
                    }
                }
            }
        }
        // Fields and listeners set here stay in place, because unbinding EMPTY does nothing.
        return Unbinder.EMPTY;
    }

    private static View required(View source, int id, String what) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view '" + source.getResources().getResourceEntryName(id)
                    + "' with ID " + id + " for " + what + " was not found.");
        }
        return view;
    }

    /** Calls the method with the arguments it declares, taken in order from those offered. */
    private static Object invoke(Object target, Method method, Object... offered) {
        // Each parameter takes the next offered value of a matching type, and values skipped on
        // the way are dropped. Example: for (CharSequence s, int n) offered (s, start, before,
        // count), s is taken at index 0, then the int parameter takes start at index 1, not count.
        // A null offered value is taken as it is, and a parameter left with nothing gets null.
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        int next = 0;
        for (int i = 0; i < types.length; i++) {
            while (next < offered.length && offered[next] != null
                    && !box(types[i]).isInstance(offered[next])) {
                next++;
            }
            args[i] = next < offered.length ? offered[next++] : null;
        }
        try {
            return method.invoke(target, args);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            // Rethrows the annotated method's own RuntimeException unwrapped; checked causes are
            // wrapped.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        }
    }

    private static Class<?> box(Class<?> type) {
        // Only int is boxed because the offered values are views, text or ints.
        return type == int.class ? Integer.class : type;
    }

    private static TextWatcher textWatcher(Object target, Method method, OnTextChanged.Callback callback) {
        // Each callback runs the method only for the phase named in the annotation, offering that
        // phase's arguments in TextWatcher order.
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (callback == OnTextChanged.Callback.BEFORE_TEXT_CHANGED) {
                    invoke(target, method, s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (callback == OnTextChanged.Callback.TEXT_CHANGED) {
                    invoke(target, method, s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (callback == OnTextChanged.Callback.AFTER_TEXT_CHANGED) {
                    // Only the Editable is offered here, so any further parameters receive null.
                    invoke(target, method, s);
                }
            }
        };
    }
}
