package hooks;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/** Process-wide hooks for errors nobody else handles (RxJava's undeliverable errors). */
public class GlobalErrorHooks {

    private GlobalErrorHooks() {
    }

    /** Every RxJava error that has no subscriber left to take it goes to {@code handler}. */
    public static void setErrorHandler(Consumer<? super Throwable> handler) {
        RxJavaPlugins.setErrorHandler(handler);
    }
}
