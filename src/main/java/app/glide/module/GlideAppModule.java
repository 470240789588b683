package app.glide.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

/**
 * Base class for modules that apply options and register components for Glide.
 */
public abstract class GlideAppModule extends GlideLibraryModule
        implements GlideOptionsModule {

    /**
     * Defaults to true, and applyOptions below is a no-op, so a subclass overrides only the hooks
     * it needs.
     */
    public boolean isManifestParsingEnabled() {
        return true;
    }

    /**
     * @param context A {@link Context} to get the application context from to use to construct the
     *                builder.
     * @param builder the builder to apply options to
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Default empty impl.
    }
}
