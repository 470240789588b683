package app.glide.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

/**
 * Deprecated, yet GlideAppModule still implements it, so changing applyOptions here breaks that
 * class and every subclass.
 */
@Deprecated
public interface GlideOptionsModule {

    /**
     * Applies options to the given {@link GlideBuilder}.
     *
     * @param context A {@link Context} to get the application context from to use to construct the
     *                builder.
     * @param builder the builder to apply options to
     */
    void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder);
}
