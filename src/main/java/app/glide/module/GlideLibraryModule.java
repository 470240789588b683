package app.glide.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

/**
 * @see GlideComponentsModule
 */
public abstract class GlideLibraryModule implements GlideComponentsModule {

    /**
     * Registers components for Glide.
     *
     * @param context  The application context.
     * @param glide    The {@link com.bumptech.glide.Glide} instance.
     * @param registry The registry which will be modified to include the new components.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
        @NonNull Registry registry) {
        // Default empty impl.
    }
}
