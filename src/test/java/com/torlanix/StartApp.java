/*
 * Runs the app's start as a Robolectric test on a fixed 360x640dp xhdpi screen with native
 * graphics, so the screen it ends on can be drawn to an image. AppDriver.launch drives the
 * launcher to the activity the start ends on. That activity is saved as a PNG, and its visible
 * texts are written one per line after its class name.
 */
package com.torlanix;

import android.app.Activity;

import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * The program's start command (see the README; not one of the tests): starts the stand-in shop server, boots the
 * app in Robolectric from its launcher through the splash to the main screen, and writes what that screen shows
 * to target/start-screen.png and target/start-screen.txt.
 */
@RunWith(ShopTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity screen = AppDriver.launch();
        File png = new File("target", "start-screen.png");
        File txt = new File("target", "start-screen.txt");
        AppDriver.screenshot(screen, png);
        // The text file is written as UTF-8 so shop texts in any script survive. Its first line is
        // the activity's class name, followed by each text AppDriver.texts finds under the
        // window's decor view.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(txt), StandardCharsets.UTF_8)) {
            out.write(screen.getClass().getName() + "\n");
            for (String text : AppDriver.texts(screen.getWindow().getDecorView())) {
                out.write(text + "\n");
            }
        }
        System.out.println("Shown: " + screen.getClass().getName() + " -> " + png.getAbsolutePath() + ", "
                + txt.getAbsolutePath());
    }
}
