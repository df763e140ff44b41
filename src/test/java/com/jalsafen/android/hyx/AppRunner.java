package com.jalsafen.android.hyx;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.library.core.sdcard.SDCardManager;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app in Robolectric against the server's stand-in, as a device and its user would. */
public final class AppRunner {

    private static StubServer server;
    private static final List<ServiceController<? extends Service>> running = new ArrayList<>();
    private static int startId;

    private AppRunner() {
    }

    /** Starts the server's stand-in once and points the app's setting at it (before the app starts). */
    public static synchronized StubServer server() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("hyx.server", "http://127.0.0.1:" + server.port() + "/");
        }
        return server;
    }

    /** Grants what the manifest asks for, as a user would in the permission dialog. */
    public static void grantPermissions(String... permissions) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(permissions);
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Launches the activity that {@code from} started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("nothing started from " + from.getClass().getSimpleName());
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** From the launcher through the login screen to the home screen, as a user who types the account. */
    public static Activity loginToHome(String account, String password) throws Exception {
        server();
        grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.KILL_BACKGROUND_PROCESSES);
        Activity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        final Activity login = follow(splash);
        login(login, account, password);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 10000);
        return follow(login);
    }

    /** Types the account and password on the login screen and taps 登录. */
    public static void login(Activity login, String account, String password) {
        ((TextView) login.findViewById(R.id.login_page_account)).setText(account);
        ((TextView) login.findViewById(R.id.login_page_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }

    /** Lets the main looper and the network run until the condition holds. */
    public static void waitFor(Callable<Boolean> condition, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** The texts a person sees on the screen. */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG. */
    public static void screenshot(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Launches the app from the launcher and returns the screen Splash goes on to (Login, or Home for a stored login). */
    public static Activity startApp() throws Exception {
        server();
        grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.KILL_BACKGROUND_PROCESSES);
        Activity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return shadowOf(splash).peekNextStartedActivity() != null;
        }, 10000);
        return follow(splash);
    }

    /**
     * Starts the services the app asked for (Robolectric starts none by itself), as Android would: a running one
     * gets the next command, one that stopped itself is destroyed. True once none runs, so an upload's last broadcast
     * has reached the app.
     */
    @SuppressWarnings("unchecked")
    public static boolean startServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        running.removeIf(c -> c.get().getApplication() != app);
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(next.getComponent().getClassName());
            ServiceController<? extends Service> controller = null;
            for (ServiceController<? extends Service> c : running) {
                controller = c.get().getClass() == type ? c : controller;
            }
            if (controller == null) {
                controller = Robolectric.buildService(type, next).create();
                running.add(controller);
            }
            ServiceController<? extends Service> c = controller;
            int id = ++startId;
            Intent command = next;
            quietly(() -> c.withIntent(command).startCommand(0, id));
        }
        for (Iterator<ServiceController<? extends Service>> it = running.iterator(); it.hasNext(); ) {
            ServiceController<? extends Service> c = it.next();
            if (shadowOf(c.get()).isStoppedBySelf()) {
                quietly(c::destroy);
                it.remove();
            }
        }
        return running.isEmpty();
    }

    /**
     * Runs the step past Robolectric's "Broadcast already finished": Robolectric keeps ONE instance of a manifest
     * receiver and sets a broadcast's PendingResult on it when the broadcast is sent, so two ordered broadcasts in
     * flight at once (an upload's start, progress, finish) finish the same PendingResult twice after the app's
     * onReceive ran. Android makes a receiver per broadcast, so only that bookkeeping error is passed over.
     */
    public static void quietly(Runnable step) {
        while (true) {
            try {
                step.run();
                return;
            } catch (IllegalStateException e) {
                if (!"Broadcast already finished".equals(e.getMessage())) {
                    throw e;
                }
                step = () -> shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /** Like waitFor, past the "Broadcast already finished" of an upload's broadcasts (see quietly). */
    public static void waitThroughBroadcasts(Callable<Boolean> condition, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            try {
                waitFor(condition, Math.max(0, end - System.currentTimeMillis()));
                return;
            } catch (IllegalStateException e) {
                if (!"Broadcast already finished".equals(e.getMessage())) {
                    throw e;
                }
            }
        }
    }

    /** Like waitFor, but the main looper's clock runs too, so delayed messages come due. */
    public static void waitWithClock(Callable<Boolean> condition, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            quietly(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)));
        }
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The shown TextView whose whole text is this, or null. */
    public static TextView findText(View root, String text) {
        return find(root, text, true);
    }

    /** The shown TextView whose text contains this, or null. */
    public static TextView findContaining(View root, String text) {
        return find(root, text, false);
    }

    private static TextView find(View view, String text, boolean whole) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (whole ? shown.equals(text) : shown.contains(text)) {
                return (TextView) view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text, whole);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean shows(View root, String text) {
        return findText(root, text) != null;
    }

    public static boolean shows(Activity activity, String text) {
        return shows(root(activity), text);
    }

    /** Waits until the screen shows exactly this text; returns its view. */
    public static TextView await(View root, String text) throws Exception {
        try {
            waitFor(() -> findText(root, text) != null, 10000);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + visibleTexts(root));
        }
        return findText(root, text);
    }

    public static TextView await(Activity activity, String text) throws Exception {
        return await(root(activity), text);
    }

    /** Waits until the screen shows a text containing this; returns its view. */
    public static TextView awaitContaining(View root, String text) throws Exception {
        waitFor(() -> findContaining(root, text) != null, 10000);
        return findContaining(root, text);
    }

    /** The list row (a direct child of a RecyclerView) that holds this view. */
    public static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Waits until a list row showing a text containing this is on the screen; returns the row. */
    public static View awaitRow(View root, String text) throws Exception {
        return rowOf(awaitContaining(root, text));
    }

    /** A tap, then the main looper runs, as between two taps of a user (ButterKnife ignores a second tap in one frame). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view showing exactly this text (its nearest clickable parent), as a finger would. */
    public static void tapText(View root, String text) throws Exception {
        View view = await(root, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    public static void tapText(Activity activity, String text) throws Exception {
        tapText(root(activity), text);
    }

    /** Taps the toolbar action (e.g. 保存) of the screen. */
    public static void tapAction(Activity activity, String title) throws Exception {
        View view = await(activity, title);
        if (!(view instanceof ActionMenuItemView)) {
            throw new AssertionError("no action " + title);
        }
        view.performClick();
    }

    /** Presses a button of the latest dialog. */
    public static void pressDialogButton(int which) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content of the popup shown last. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Home → scan → 签到码: the invitation code dialog. */
    public static android.app.Dialog openInvitationCodeDialog(Activity home) {
        home.findViewById(R.id.home_scan).performClick();
        popup().findViewById(R.id.operation_2).performClick();
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** Measures and lays the view out 480 wide and this tall, so a list binds all its rows. */
    public static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, height);
    }

    /** Home → the 我的 menu; returns Home with MineFragment shown. */
    public static Activity openMine(Activity home) throws Exception {
        tapText(home, "我的");
        waitFor(() -> shows(home, "修改密码"), 5000);
        return home;
    }

    /** Home → 我的 → the named row; returns the page it opens. */
    public static Activity openMineRow(Activity home, String row) throws Exception {
        openMine(home);
        tapText(home, row);
        return follow(home);
    }

    /** Home (我的 shown) → 详细资料; returns it once it shows this text. */
    public static Activity openProfile(Activity home, String showing) throws Exception {
        home.findViewById(R.id.user_info_layout).performClick();
        Activity detail = follow(home);
        waitFor(() -> shows(detail, showing), 10000);
        return detail;
    }

    /** Logs in, taps the activity on the Home list and opens its detail. */
    public static EducationDetailActivity openDetail(String account, String theme) throws Exception {
        Activity home = loginToHome(account, "Abc12345");
        tap(awaitRow(root(home), theme));
        return (EducationDetailActivity) follow(home);
    }

    /** Selects the tab with this title on the activity's detail screen once its sign state is known. */
    public static void selectTab(EducationDetailActivity detail, String title) throws Exception {
        waitFor(() -> !detail.getSignState().isEmpty(), 10000);
        TabLayout tabs = detail.findViewById(R.id.tab_layout);
        String[] titles = detail.getResources().getStringArray(R.array.education_detail_array);
        tabs.getTabAt(Arrays.asList(titles).indexOf(title)).select();
        waitFor(() -> true, 100);
    }

    /** The download folder as a new process finds it (SDCardManager keeps the first test's; each test has its own). */
    public static void freshStorage() throws Exception {
        SDCardManager.RootPath = Environment.getExternalStorageDirectory() + File.separator + "HuiYanXiu";
        Field instance = SDCardManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A user of the server's stand-in, by managerId. */
    public static JsonObject user(String managerId) throws Exception {
        for (JsonObject user : server().table("users")) {
            if (user.get("managerId").getAsString().equals(managerId)) {
                return user;
            }
        }
        throw new AssertionError("no " + managerId);
    }

    /** A GET of the server's stand-in, as text. */
    public static String get(String path) throws Exception {
        try (InputStream in = new URL(server().baseUrl() + path).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** A form POST to the server's stand-in, as the app sends it (puts its data back, or acts as another device). */
    public static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** The SMS code the server's stand-in last "sent" to this phone. */
    public static String smsCode(String phone) throws Exception {
        return get("dev/smsCode?phone=" + phone).replaceAll(".*\"object\":\"(\\d+)\".*", "$1");
    }
}
