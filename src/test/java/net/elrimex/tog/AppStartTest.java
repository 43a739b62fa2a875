/*
 * Drives the app from the launch intent that the package manager resolves. It lets the main
 * looper's clock run past the splash delay, then checks which screen the splash opens for the
 * account state set through Host. launch builds on splash and returns the activity that Host.next
 * hands back. The server-failure test calls splash alone so it can watch the splash itself, and
 * FeedJobsTest reuses both static helpers.
 */
package net.elrimex.tog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start from the manifest's launcher, as the README's start command runs it.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Before
    public void setUp() {
        // Runs before every test, so each one begins from whatever state Host.start sets up.
        Host.start();
    }

    /**
     * Starts the launcher activity, lets the splash's three seconds pass, and returns the screen
     * it opens.
     */
    static Activity launch() {
        Activity screen = Host.next(splash());
        System.out.println("On screen: " + screen.getClass().getSimpleName());
        return screen;
    }

    static Activity splash() {
        // Asks the package manager for the launch intent instead of naming SplashActivity, so the
        // assertion below also checks that the manifest's launcher is the splash.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Host.start(launcher);
        assertEquals(SplashActivity.class, splash.getClass());
        // Advances the main looper's clock by three seconds, so tasks posted with a delay of up to
        // three seconds run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    @Test
    public void freshInstallLandsOnTheLoginScreen() throws IOException {
        Activity screen = launch();

        assertEquals(LoginRegisterActivity.class, screen.getClass());
        assertTrue(screen.findViewById(R.id.etxtLoginEmail).isShown());
        assertTrue(screen.findViewById(R.id.btnLogin).isShown());

        View window = screen.getWindow().getDecorView();
        // Renders the whole decor view into an ARGB_8888 bitmap the size of the window. The target
        // directory must already exist, or FileOutputStream throws the IOException this test
        // declares.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File file = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    @Test
    public void volunteerLandsOnTheMainScreenWithFourTabs() {
        JsonObject user = Host.signIn("volunteer@example.org");
        // false is the same flag that FeedJobsTest.launch passes as responsible, so this user is a
        // plain volunteer.
        Host.volunteer(user, false);

        Activity screen = launch();

        assertEquals(MainActivity.class, screen.getClass());
        assertEquals(4, ((AHBottomNavigation) screen.findViewById(R.id.bottom_navigation)).getItemsCount());
    }

    @Test
    public void userWhoVolunteersNowhereLandsOnTheOrganizationPicker() {
        Host.signIn("newcomer@example.org");

        assertEquals(SelectOrganizationForVolunteerActivity.class, launch().getClass());
    }

    @Test
    public void storedUserIsToldWhenTheServerFailsOrCantBeReached() {
        Host.signIn("volunteer@example.org");

        // The same check runs once for each status handed to Host.serverFails, and each pass
        // starts a fresh splash.
        for (int status : new int[]{500, 0}) {
            Host.serverFails(status);
            Activity splash = splash();
            Host.waitFor(() -> AccountJobsTest.shows(splash, "Bir sorun oluştu"));
            // Once the message shows, the splash must not have started any further screen.
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
    }
}
