package com.galbelix.catcheye.jobs;

import android.app.Activity;
import android.content.Intent;

import com.galbelix.catcheye.start.StartHarness;

import org.robolectric.RuntimeEnvironment;

import app.api.ApiClient;

/** Areas A and B: a job started on any screen of the app (not only the launcher), driven by StartHarness.Screens. */
final class AbScreens extends StartHarness.Screens<AbScreens> {

    private AbScreens() throws Exception {
    }

    /** Opens the screen an intent names (against the backend stand-in) and lets it settle. */
    static AbScreens open(Intent intent) throws Exception {
        ApiClient.setBaseUrl(StartHarness.server().baseUrl());
        AbScreens screens = new AbScreens();
        screens.follow(intent);
        return screens.settle();
    }

    /** The program's start: the manifest's launcher activity from its launcher intent. */
    static AbScreens launch() throws Exception {
        return new AbScreens().adopt(StartHarness.start(1000, 20000));
    }

    static AbScreens open(Class<? extends Activity> type) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The fragment the top activity shows (the tab's page), or null. */
    androidx.fragment.app.Fragment shownFragment() {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) top()).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }
}
