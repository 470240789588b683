/*
 * Checks under Robolectric, with a plain Application, that the manifest and resources load: the
 * app label equals the app_name string, the theme is AppTheme and scheme_fdj holds the expected
 * text. Then checks that both splash layouts inflate under AppTheme and contain the given views.
 */
package com.galbelix.catcheye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's manifest and resources load: its name and theme. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppResourcesTest {

    @Test
    public void manifestNamesTheAppAndItsTheme() {
        Context context = RuntimeEnvironment.getApplication();
        ApplicationInfo info = context.getApplicationInfo();
        assertEquals(context.getString(R.string.app_name), context.getPackageManager().getApplicationLabel(info).toString());
        assertEquals(R.style.AppTheme, info.theme);
        // A nonzero id shows the string resource exists before its text is compared.
        assertNotEquals(0, R.string.scheme_fdj);
        assertEquals("sjapp", context.getString(R.string.scheme_fdj));
    }

    @Test
    public void startPathLayoutsInflate() {
        // Wraps the application context in AppTheme so the layouts inflate with the same theme the
        // manifest names.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View splash = LayoutInflater.from(context).inflate(R.layout.activity_splash, null);
        assertNotNull(splash.findViewById(R.id.tv_item_card_error_btn));
        View landing = LayoutInflater.from(context).inflate(R.layout.activity_splash_page, null);
        assertNotNull(landing.findViewById(R.id.rl_act_splash_google));
    }
}
