package app.ui;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;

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

        // A screen with a drawer: its sidebar too, opened as by the menu button.
        View root = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        if (root instanceof DrawerLayout) {
            ((DrawerLayout) root).openDrawer(GravityCompat.START, false);
            AppRunner.settle(screen);
            System.out.println("== sidebar");
            for (String text : AppRunner.texts(((DrawerLayout) root).getChildAt(1))) {
                System.out.println(text);
            }
            File sidebarPng = new File(png.getPath().replaceFirst("\\.png$", "") + "-sidebar.png");
            AppRunner.screenshot(screen, sidebarPng);
            System.out.println("== screenshot: " + sidebarPng.getAbsolutePath());
        }
    }
}
