package com.belritra.ocmms_hp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.andexert.library.RippleView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubserver.StubApiServer;

/**
 * Test helpers: the stub API server in-process, waiting for AsyncTasks that really run, the
 * ripple tap that Splash routes on, and following the activity that a screen starts.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static StubApiServer startServer() throws IOException {
        return StubApiServer.start(StubApiServer.DEFAULT_PORT, Paths.get("stubs/server/data.json"));
    }

    public static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, letting background work finish, until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A finger tap on the view, then its ripple drawn frame by frame until the ripple completes. */
    public static void tapRipple(RippleView ripple) {
        long now = SystemClock.uptimeMillis();
        float x = ripple.getWidth() / 2f;
        float y = ripple.getHeight() / 2f;
        ripple.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        ripple.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, ripple.getWidth()), Math.max(1, ripple.getHeight()),
                Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 200 && peekNextStarted() == null; frame++) {
            ripple.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ripple.getFrameRate()));
        }
    }

    /** The next screen started, passing over the system's permission requests. */
    public static Intent peekNextStarted() {
        org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent next = app.peekNextStartedActivity();
        while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            app.getNextStartedActivity();
            next = app.peekNextStartedActivity();
        }
        return next;
    }

    /** Takes the next started activity, checks its class and builds it through its whole start. */
    public static <T extends Activity> T startNext(Class<T> expected) {
        assertNotNull("no activity was started", peekNextStarted());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Logs in through the app's own request and parser, and stores the session as the app does. */
    public static void loginOfficer(String user, String password) {
        login(R.string.REQUEST_BY_LOGIN, user, password);
    }

    public static void loginIndustry(String user, String password) {
        login(R.string.REQUEST_BY_IND_LOGIN, user, password);
    }

    private static void login(int requestFor, String user, String password) {
        String reply = new com.belritra.ocmms_hp.connection.NetworkConnection().getLoginDetails(
                app().getString(R.string.REQUEST_API), app().getString(requestFor), user, password);
        com.belritra.ocmms_hp.parser.JSONParser parser = new com.belritra.ocmms_hp.parser.JSONParser();
        com.belritra.ocmms_hp.model.UserDetails details = requestFor == R.string.REQUEST_BY_LOGIN
                ? parser.getLoginDetails(reply) : parser.getIndustryLoginDetails(reply);
        details.setUserID(user);
        new com.belritra.ocmms_hp.session.SessionManager(app()).createUserSession(details);
    }

    /** Lays a RecyclerView out so that its rows exist as child views. */
    public static androidx.recyclerview.widget.RecyclerView laidOut(androidx.recyclerview.widget.RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 6000);
        return list;
    }

    /** One holder bound to row 0, then recycled and bound to row 1, as a scrolling list does. */
    public static <H extends androidx.recyclerview.widget.RecyclerView.ViewHolder> View reboundRow(
            androidx.recyclerview.widget.RecyclerView.Adapter<H> adapter, android.view.ViewGroup parent) {
        H holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        return holder.itemView;
    }

    /**
     * FileProvider caches its roots in a static map, while Robolectric gives each test a new data
     * folder: the cache is emptied so that each test's roots are its own.
     */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    public static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    public static String string(int id) {
        return app().getString(id);
    }

    public static void fill(View form, int id, String value) {
        ((android.widget.EditText) form.findViewById(id)).setText(value);
    }

    /** The Dashboard's tab that holds the given fragment, and that fragment's view. */
    public static View tab(androidx.fragment.app.FragmentActivity dashboard, int page,
                           Class<? extends androidx.fragment.app.Fragment> type) {
        ((androidx.viewpager.widget.ViewPager) dashboard.findViewById(R.id.container)).setCurrentItem(page);
        waitUntil(() -> true);
        for (androidx.fragment.app.Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
