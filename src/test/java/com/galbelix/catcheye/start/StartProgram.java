package com.galbelix.catcheye.start;


import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: {@code mvn -B -q test -Dtest=StartProgram} (not part of the test
 * suite: surefire runs only *Test classes unless named). Starts the backend stand-in, the app and
 * its launcher activity, prints the screen that settles with its visible texts and writes its PNG.
 * -Dstart.png=FILE picks the PNG's path (default target/start/screen.png); -Dstart.saved=true
 * starts as a returning user (an account made on the server, saved in the app's preferences).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {

    @BeforeClass
    public static void backend() throws Exception {
        System.out.println("backend stand-in: " + StartHarness.server().baseUrl());
    }

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("start.saved")) {
            System.out.println("saved account: " + StartHarness.saveAccount("Alex", "MALE").accountId);
        }
        StartHarness.Screen screen = StartHarness.start(2000, 60000);
        StartHarness.writePng(screen, new File(System.getProperty("start.png", "target/start/screen.png")));
        System.out.println(screen.describe());
    }
}
