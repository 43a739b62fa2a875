package net.elrimex.tog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.TogBackend;
import net.elrimex.tog.modules.ProgressLoaderManager;
import net.elrimex.tog.service.ServiceGenerator;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * What Android and the user's device do around the app in a test: the providers the manifest
 * declares, a camera, time passing on the main thread, and the next screen opened.
 */
public final class Host {

    private static final OkHttpClient client = new OkHttpClient();

    private Host() {
    }

    public static TogBackend backend() {
        return HostRunner.backend;
    }

    /**
     * Android creates the manifest's providers before the app's screens; the device has a camera.
     */
    public static void start() {
        forgetTheLastTest();
        serve(exchange -> invoke(TogBackend.class.getDeclaredMethod("handle", HttpExchange.class), exchange));
        backend().reset();
        Robolectric.setupContentProvider(PicassoProvider.class, "net.elrimex.tog.com.squareup.picasso");
        Robolectric.setupContentProvider(FacebookInitProvider.class, "net.elrimex.tog.FacebookInitProvider");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        countOneDecodedPicture();
    }

    /**
     * Picasso's statistics divide by the count of decoded pictures when a resized one is counted.
     * A test's end drops the counts still queued, so a sandbox's first decode could be lost and
     * that division fail; one picture decoded before the app loads any makes the count nonzero.
     */
    private static void countOneDecodedPicture() {
        Picasso picasso = Picasso.get();
        if (picasso.getSnapshot().originalBitmapCount > 0)
            return;
        Thread loader = new Thread(() -> {
            try {
                picasso.load(picture()).get();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        loader.start();
        try {
            loader.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        waitFor(() -> picasso.getSnapshot().originalBitmapCount > 0);
    }

    /**
     * A new test starts on a new main thread, so what the last one left waiting there never runs:
     * ButterKnife's re-enabling of taps after a tap, and the hiding of a progress dialog.
     */
    private static void forgetTheLastTest() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field dialog = ProgressLoaderManager.class.getDeclaredField("mDialog");
            dialog.setAccessible(true);
            dialog.set(ProgressLoaderManager.getInstance(), null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * From now to the test's end the backend fails as a broken server does: every request is
     * answered with this HTTP status, or, with 0, its connection is closed unanswered.
     */
    public static void serverFails(int status) {
        serve(exchange -> {
            if (status > 0)
                exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
    }

    private interface Handler {
        void handle(HttpExchange exchange) throws Exception;
    }

    private static void serve(Handler handler) {
        try {
            Field field = TogBackend.class.getDeclaredField("server");
            field.setAccessible(true);
            HttpServer server = (HttpServer) field.get(backend());
            server.removeContext("/");
            server.createContext("/", exchange -> {
                try {
                    handler.handle(exchange);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void invoke(Method handle, HttpExchange exchange) throws ReflectiveOperationException {
        handle.setAccessible(true);
        handle.invoke(backend(), exchange);
    }

    /**
     * Lets the main thread run, a frame at a time, until the condition holds, while the backend
     * answers on other threads; fails after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("waited in vain");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until the app has no request in flight and every answer has reached the screens, as
     * a user does who waits for a screen to settle.
     */
    public static void answered() {
        try {
            Field field = ServiceGenerator.class.getDeclaredField("httpClientBuilder");
            field.setAccessible(true);
            Dispatcher dispatcher = ((OkHttpClient.Builder) field.get(null)).build().dispatcher();
            waitFor(() -> dispatcher.runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits for the screen to start another one, and starts it as Android would.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        return (T) start(intent[0]);
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * A small picture in the app's cache, as the gallery or the camera hands one over.
     */
    public static File picture() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        File file = File.createTempFile("picked", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * A request to the backend outside the app, as another device or the web site would send it.
     */
    public static JsonObject call(String endpoint, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2)
            form.add(fields[i], fields[i + 1]);
        Request request = new Request.Builder().url(System.getProperty("tog.api") + endpoint).post(form.build()).build();
        try (Response response = client.newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A user registered with the backend and stored as signed in, as log-in leaves it.
     */
    public static JsonObject signIn(String email) {
        JsonObject user = call("register", "Email", email, "Name", "Ayşe Yılmaz", "Password", "secret1",
                "FacebookId", "", "Birthday", "01.02.2000", "Phone", "5321234567").getAsJsonObject("data");
        RuntimeEnvironment.getApplication().getSharedPreferences(BaseActivity.KEY_STORAGE, Context.MODE_PRIVATE)
                .edit().putString("user", user.toString()).commit();
        return user;
    }

    /**
     * The backend refuses the user's requests while the session is not valid, as it does those
     * with a token it no longer knows.
     */
    public static void session(JsonObject user, boolean valid) {
        synchronized (backend()) {
            backend().users.get(user.get("ID").getAsInt()).token = valid ? user.get("token").getAsString() : "";
        }
    }

    /**
     * The user volunteers for (and, when responsible, answers for) the backend's first
     * organization.
     */
    public static int volunteer(JsonObject user, boolean responsible) {
        String id = user.get("ID").getAsString(), token = user.get("token").getAsString();
        int organization = call("allOrganizations", "UserId", id, "Token", token)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("ID").getAsInt();
        call("volunteer", "UserId", id, "Token", token, "OrganizationId", String.valueOf(organization));
        if (responsible)
            call("addOrganizationUser", "UserId", id, "Token", token, "OrganizationId", String.valueOf(organization));
        return organization;
    }
}
