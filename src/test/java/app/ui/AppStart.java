package app.ui;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command's host part (scripts/start.sh): runs the app from its launcher, or from the
 * link in -Dstart.link, against the API server's replacement, prints the texts on the screen and
 * writes a PNG of it (-Dstart.png, default target/start.png). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PlayServicesShadow.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer.start();
        String link = System.getProperty("start.link", "");
        Activity screen = AppRunner.launch(link.isEmpty() ? null : link);
        System.out.println("== " + screen.getClass().getName() + (link.isEmpty() ? "" : " (" + link + ")"));
        for (String text : AppRunner.texts(screen)) {
            System.out.println(text);
        }
        File png = new File(System.getProperty("start.png", "target/start.png"));
        AppRunner.screenshot(screen, png);
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }
}
