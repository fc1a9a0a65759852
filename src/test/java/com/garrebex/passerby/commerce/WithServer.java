/*
 * Base class for tests that need the partner server. Before each test it starts a server from the
 * stub partners file and routes Ion's default client through it as a proxy, and after each test it
 * stops the server. Its helpers type into fields, click and run the main looper, wait for
 * asynchronous results, and log in through the real login screen.
 */
package com.garrebex.passerby.commerce;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.garrebex.passerby.commerce.ui.login.LoginActivity;
import com.koushikdutta.ion.Ion;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import partner.PartnerServer;

/** Runs each test with the app started by Robolectric and a fresh partner server behind Ion's proxy. */
@RunWith(RobolectricTestRunner.class)
public abstract class WithServer {

    protected Application app;
    private PartnerServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test gets a new server built from the same stub file.
        server = new PartnerServer("stubs/partners.txt");
        Ion.getDefault(app).configure().proxy("127.0.0.1", server.getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the answer of a request has been handled. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of 25 ms, about ten seconds, running queued main-looper tasks between
        // sleeps so delivered responses get handled. The final assertion fails if done never
        // became true.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted, so results that follow at once, such as toasts,
        // can be read right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in through the login screen and returns the intent of the screen it starts. */
    protected static Intent login(String user, String pass) throws InterruptedException {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.user_name, user);
        type(login, R.id.user_password, pass);
        click(login, R.id.btn_login);
        // Waits until the login screen has started its next screen, then takes that intent off the
        // queue and returns it.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }
}
