/*
 * Drives the app inside Robolectric the way a device would. It starts the shared replacement
 * server and keeps its own back stack of ActivityControllers, with a parallel list of request
 * codes. After each user action, settle() keeps idling the main looper and running transitions()
 * until nothing moves. transitions() answers permission requests, pushes activities the app
 * started, parks camera and gallery requests in outside until pick() answers them, and pops
 * finishing activities with their results. find(), tap(), type(), scroll() and back() act on the
 * views of the top activity and any shown dialog, and screen() renders those views as text.
 */
package com.example.jtxx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.util.QiNiuUpImageUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.ShopServer;

/**
 * Plays the host's part for the app under Robolectric, for the start and the tests: the replacement server on
 * loopback, the back stack of activities, results, permission answers and the system gallery and camera.
 */
public class AppDriver {

    /**
     * Static, so one server serves every driver in the same class loader.
     */
    private static ShopServer server;

    /**
     * Bottom first; the last entry is the visible activity. requestCodes runs in step with it,
     * index for index, and a negative code means no result is handed back when that activity is
     * popped.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /** a gallery or camera request waiting for a file */
    private ShadowActivity.IntentForResult outside;
    /**
     * Toast count already reported by screen(), so each toast is printed once.
     */
    private int toasts;
    /** the start: print each activity as it opens */
    public boolean echo;
    /**
     * getLastRequestedPermission is read on every transitions() pass; identity membership here
     * makes each request object answered only once.
     */
    private final java.util.Set<Object> answered = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<Object, Boolean>());
    /** permissions the user refuses when the app asks */
    public final java.util.Set<String> refused = new java.util.HashSet<>();

    /** Starts the replacement server once and points the app at it. */
    public static ShopServer server() {
        // Lazily started; a failure to start is rethrown unchecked.
        if (server == null) {
            try {
                server = ShopServer.start(0);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        // Reassigned on every call, not only the first, so each new driver points the app's URL
        // fields back at the server even if a test changed them; imageHost gets a trailing slash.
        CallUrls.rootUrl = server.url();
        QiNiuUpImageUtil.upHost = server.url();
        QiNiuUpImageUtil.imageHost = server.url() + "/";
        return server;
    }

    public AppDriver() {
        server();
        // the device has a camera and a gallery
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "android";
        info.activityInfo.name = "Camera";
        // Registered for ACTION_IMAGE_CAPTURE only, so a resolve check for a camera intent finds a
        // handler.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), info);
        // as Android does, the extras are copied when the activity is started, not when it opens
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().addMonitor(new android.app.Instrumentation.ActivityMonitor() {
            @Override
            public android.app.Instrumentation.ActivityResult onStartActivity(Intent intent) {
                // Writing the intent to a Parcel and reading it back yields extras detached from
                // the sender's Bundle objects, so later changes by the app do not reach the
                // started activity.
                android.os.Parcel parcel = android.os.Parcel.obtain();
                intent.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                intent.replaceExtras(Intent.CREATOR.createFromParcel(parcel));
                parcel.recycle();
                // Null means the start is not intercepted and goes ahead normally.
                return null;
            }
        });
    }

    /** Starts the activity as the launcher would, and lets it run. */
    public <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // A given intent is modified in place by setClass; -1 marks the launched activity as
        // expecting no result.
        push(intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent.setClass(RuntimeEnvironment.getApplication(), cls), -1);
        // The cast fails if the activity built on top is not of cls.
        T activity = cls.cast(top());
        settle();
        return activity;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public int depth() {
        return stack.size();
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent, int requestCode) {
        // FLAG_ACTIVITY_CLEAR_TOP: the lowest activity of the target class and everything above it
        // are destroyed without resuming or results, then a fresh instance is pushed. E.g. stack
        // [Main, A, B] with a clear-top start of Main pops B, A and Main, then pushes a new Main.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).get().getClass().getName().equals(intent.getComponent().getClassName())) {
                    while (stack.size() > i) {
                        pop(false);
                    }
                    break;
                }
            }
        }
        if (!stack.isEmpty()) {
            // The current top is paused and stopped before the new activity is created, as it
            // loses the foreground.
            stack.get(stack.size() - 1).pause().stop();
        }
        try {
            // Needs an explicit component; its class name is loaded reflectively.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the new activity through create, start, post-create, resume and
            // becoming visible.
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            requestCodes.add(requestCode);
            if (echo) {
                System.out.print(screen());
            }
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private void pop(boolean resumeBelow) {
        int last = stack.size() - 1;
        // Both lists shrink together so their indices stay aligned.
        ActivityController<? extends Activity> controller = stack.remove(last);
        int requestCode = requestCodes.remove(last);
        Activity finished = controller.get();
        controller.pause().stop().destroy();
        if (resumeBelow && !stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            // A result goes back only for a non-negative request code, and before the activity
            // below is restarted and resumed, the order a device uses for onActivityResult and
            // onResume.
            if (requestCode >= 0) {
                ShadowActivity shadow = shadowOf(finished);
                shadowOf(below.get()).callOnActivityResult(requestCode, shadow.getResultCode(), shadow.getResultIntent());
            }
            below.restart().resume();
        }
    }

    /** Lets the main looper, the started activities and the network come to rest. */
    public void settle() {
        // Virtual time skipped forward over delayed tasks, capped at 2600 ms per call.
        long advanced = 0;
        int quiet = 0;
        // At most 400 rounds of at least 50 ms each, about 20 s; it stops after 8 quiet rounds in
        // a row, about 400 ms of calm.
        for (int round = 0; round < 400 && quiet < 8; round++) {
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            looper.idle();
            // Any pushed, popped or answered activity restarts the quiet count and skips the
            // sleep.
            if (transitions()) {
                quiet = 0;
                continue;
            }
            // Real time lets background threads such as network calls make progress.
            sleep(50);
            if (!looper.isIdle() || networkBusy()) {
                quiet = 0;
            } else if (++quiet == 8) {
                // On the 8th quiet round a delayed main-looper task is run by moving the clock to
                // it. E.g. a 2000 ms postDelayed is reached (advanced becomes 2000) and counting
                // restarts; a further 1000 ms task would exceed 2600, stays pending, and the loop
                // ends. A non-positive gap advances nothing.
                long next = looper.getNextScheduledTaskTime().toMillis() - android.os.SystemClock.uptimeMillis();
                if (next > 0 && advanced + next <= 2600) {
                    looper.idleFor(next, TimeUnit.MILLISECONDS);
                    advanced += next;
                    quiet = 0;
                }
            }
        }
    }

    /** True while a request of the app's Http is on its way. */
    private static boolean networkBusy() {
        // Scans the stacks of all live threads; any frame in a class whose name starts with the
        // Http prefix, nested classes included, counts as a request in flight.
        for (StackTraceElement[] trace : Thread.getAllStackTraces().values()) {
            for (StackTraceElement e : trace) {
                if (e.getClassName().startsWith("com.example.jtxx.net.Http")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits, letting the app run, until the condition holds; false when it never does. */
    public boolean until(Callable<Boolean> condition) {
        // 200 tries with 50 ms sleeps, about 10 s; unlike settle() it never moves the clock
        // forward for delayed tasks, and a condition that throws counts as not yet true.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            transitions();
            try {
                if (condition.call()) {
                    return true;
                }
            } catch (Exception ignored) {
            }
            sleep(50);
        }
        return false;
    }

    private boolean transitions() {
        boolean changed = false;
        Activity top = top();
        while (top != null) {
            // Handled before started activities, so an activity that asks for permission and then
            // starts something gets its answer first.
            ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
            if (request != null && answered.add(request)) {
                int[] granted = new int[request.requestedPermissions.length];
                for (int i = 0; i < granted.length; i++) {
                    // Each permission is granted unless listed in refused; granted ones are also
                    // recorded as held by the application, so later permission checks pass.
                    boolean no = refused.contains(request.requestedPermissions[i]);
                    granted[i] = no ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
                    if (!no) {
                        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions[i]);
                    }
                }
                // Delivered by calling the activity directly, not through the looper.
                top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                changed = true;
            }
            // One started intent is consumed per pass; the loop goes on with whatever is now on
            // top, so a chain of starts settles in one call.
            ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
            if (next == null) {
                break;
            }
            changed = true;
            Intent intent = next.intent;
            // Same package: one of the app's own activities, pushed with the request code it was
            // started with.
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(top.getPackageName())) {
                push(intent, next.requestCode);
            } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) || Intent.ACTION_PICK.equals(intent.getAction())
                    || Intent.ACTION_GET_CONTENT.equals(intent.getAction())) {
                // Only the latest camera or gallery request is kept; an earlier unanswered one is
                // replaced.
                outside = next;
            } else {
                // Other external intents are only logged and never answered.
                System.out.println("(outside the app: " + intent + ")");
            }
            top = top();
        }
        // Walks from the top down. A finishing top is popped, its result goes to the one below,
        // and that one resumes; a finishing activity lower down is destroyed quietly, without a
        // result. E.g. [A, B, C] with B and C finishing: C is popped and B gets its result, then
        // B, now on top, is popped and A gets B's result.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                if (i == stack.size() - 1) {
                    pop(true);
                } else {
                    stack.remove(i).pause().stop().destroy();
                    requestCodes.remove(i);
                }
                changed = true;
            }
        }
        return changed;
    }

    /** Answers the waiting gallery or camera request with a file; the gallery hands it on as a MediaStore content URI. */
    public void pick(File file) throws Exception {
        // Only valid while a camera or gallery request waits, as waitsForPicture() reports.
        if (outside == null) {
            throw new IllegalStateException("nothing asks for a picture");
        }
        Intent data = new Intent();
        Uri output = outside.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A camera request with EXTRA_OUTPUT gets the bytes copied to that URI's path and an empty
        // result intent; a gallery request, or a camera one without output, gets a MediaStore
        // content URI as data.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(outside.intent.getAction()) && output != null) {
            Files.copy(file.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } else {
            data.setData(toGallery(file));
        }
        // The result goes to the current top activity with RESULT_OK.
        shadowOf(top()).callOnActivityResult(outside.requestCode, Activity.RESULT_OK, data);
        // Cleared before settle(), so a new request made while settling is kept.
        outside = null;
        settle();
    }

    /** The fragment's reply handler as it is once the fragment has been collected: its weak reference cleared. */
    public static android.os.Handler orphanHandler(Object fragment) throws Exception {
        // getDeclaredField only looks at the fragment's own class, so the field must be declared
        // there, not inherited.
        java.lang.reflect.Field field = fragment.getClass().getDeclaredField("handler");
        field.setAccessible(true);
        android.os.Handler handler = (android.os.Handler) field.get(fragment);
        // Clears each WeakReference field declared on the handler's own class, leaving the handler
        // alive with no target.
        for (java.lang.reflect.Field f : handler.getClass().getDeclaredFields()) {
            if (f.getType() == java.lang.ref.WeakReference.class) {
                f.setAccessible(true);
                ((java.lang.ref.WeakReference<?>) f.get(handler)).clear();
            }
        }
        return handler;
    }

    /** Puts a copy of the image file among the device's pictures (MediaStore); its content URI. */
    public static Uri toGallery(File file) throws java.io.IOException {
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        android.content.ContentValues values = new android.content.ContentValues();
        // The row is always typed image/png, whatever the file holds.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The DATA column gives the file path the provider assigned to the new row; its
        // directories are made and the bytes copied there, so reading the URI yields the image.
        try (android.database.Cursor c = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            File stored = new File(c.getString(0));
            stored.getParentFile().mkdirs();
            Files.copy(file.toPath(), stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return uri;
    }

    /** the bodies of the requests that went through proxy() */
    public static final List<String> sent = new java.util.Vector<>();
    /**
     * URL of the proxy; null until proxy() first runs, the same URL after.
     */
    private static String proxy;

    /** A proxy in front of the server that records each request's body; its URL. */
    public static String proxy() throws java.io.IOException {
        if (proxy == null) {
            final String to = server().url();
            // Port 0 lets the system pick a free loopback port.
            com.sun.net.httpserver.HttpServer h = com.sun.net.httpserver.HttpServer.create(
                    new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
            // Handles every path: it records the body as UTF-8, then forwards it to the same path
            // and query on the server. setDoOutput makes each forward a POST carrying only the
            // body, and the reply body is relayed with status 200 and none of the server's
            // headers.
            h.createContext("/", x -> {
                byte[] body = x.getRequestBody().readAllBytes();
                sent.add(new String(body, "UTF-8"));
                java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(to + x.getRequestURI()).openConnection();
                c.setDoOutput(true);
                c.getOutputStream().write(body);
                body = c.getInputStream().readAllBytes();
                x.sendResponseHeaders(200, body.length);
                x.getResponseBody().write(body);
                x.close();
            });
            h.start();
            // The client URL is built from the port actually bound.
            proxy = "http://127.0.0.1:" + h.getAddress().getPort();
        }
        return proxy;
    }

    public boolean waitsForPicture() {
        return outside != null;
    }

    public void back() {
        // A shown dialog takes the back press before any activity.
        Dialog dialog = shownDialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (stack.size() > 1 && !declaresBack(top().getClass())) {
            // what the framework's back does to an activity above others
            top().finish();
        } else {
            // Reached with a single activity, or when an app class overrides onBackPressed, so the
            // app's own handling decides.
            top().onBackPressed();
        }
        // settle() lets transitions() pop a finished activity and hand back its result.
        settle();
    }

    /** The row itself, or else the first view in it that reacts to a tap. */
    private static View clickable(View view) {
        // Depth-first. E.g. a row LinearLayout without a listener holding a TextView with one
        // returns the TextView; a row with no listener anywhere returns the row itself.
        if (view.hasOnClickListeners() || !(view instanceof ViewGroup)) {
            return view;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = clickable(((ViewGroup) view).getChildAt(i));
            if (child.hasOnClickListeners()) {
                return child;
            }
        }
        return view;
    }

    private static boolean declaresBack(Class<?> cls) {
        try {
            // getMethod finds the nearest public override; only one declared in a class under
            // com.example counts, while framework and support-library overrides do not.
            return cls.getMethod("onBackPressed").getDeclaringClass().getName().startsWith("com.example");
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /** The views with this id name on screen (the shown dialog first), in tree order. */
    public List<View> find(String idName) {
        // Dialog matches come first, so index 0 prefers the dialog; the activity beneath is
        // searched too.
        List<View> found = new ArrayList<>();
        Dialog dialog = shownDialog();
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), idName, found);
        }
        collect(top().getWindow().getDecorView(), idName, found);
        return found;
    }

    public View view(String idName) {
        List<View> views = find(idName);
        if (views.isEmpty()) {
            throw new IllegalArgumentException("no view " + idName + " on screen");
        }
        return views.get(0);
    }

    private void collect(View view, String idName, List<View> found) {
        // Hidden views and their whole subtrees are skipped.
        if (!view.isShown()) {
            return;
        }
        if (idName.equals(idName(view))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), idName, found);
            }
        }
    }

    /** Taps the view; on a list, tabs or pager, N picks the item; elsewhere the N-th view with that id. */
    public void tap(String idName, int n) {
        List<View> views = find(idName);
        // Dispatch goes by the type of the first match.
        View view = views.isEmpty() ? null : views.get(0);
        if (view instanceof RecyclerView) {
            // Needs a bound view holder at adapter position n; a position with no bound holder
            // gives null.
            RecyclerView.ViewHolder holder = ((RecyclerView) view).findViewHolderForAdapterPosition(n);
            clickable(holder.itemView).performClick();
        } else if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            // AdapterView children cover only the visible rows, so the child index is n minus the
            // first visible position, e.g. item 7 with row 5 first visible is child 2.
            list.performItemClick(list.getChildAt(n - list.getFirstVisiblePosition()), n, list.getItemIdAtPosition(n));
        } else if (view instanceof TabLayout) {
            ((TabLayout) view).getTabAt(n).select();
        } else if (view instanceof ViewPager) {
            ((ViewPager) view).setCurrentItem(n);
        } else if (view instanceof ViewGroup && !view.hasOnClickListeners() && views.size() == 1) {
            ((ViewGroup) view).getChildAt(n).performClick();
        } else if (n < views.size()) {
            // Reached for plain views or several matches, where n selects among the views with
            // that id; a single group without a listener instead had its n-th child clicked.
            views.get(n).performClick();
        } else {
            // Also reached when nothing on screen has the id.
            throw new IllegalArgumentException("no view " + idName + " #" + n + " on screen");
        }
        settle();
    }

    public void type(String idName, String text) {
        EditText edit = (EditText) view(idName);
        // The editor action sent is the one set in the field's imeOptions, e.g. actionSearch gives
        // IME_ACTION_SEARCH, so listeners on that action run as if the key were pressed.
        edit.setText(text);
        edit.onEditorAction(edit.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
        settle();
    }

    /** Scrolls a list or scroll view to its end. */
    public void scroll(String idName) {
        View view = view(idName);
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // Jumps to the last item, then scrolls 10000 px both at once and smoothly, so scroll
            // listeners see movement and state changes as well.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            list.scrollBy(0, 10000);
            list.smoothScrollBy(0, 10000);
        } else if (view instanceof ScrollView) {
            ((ScrollView) view).fullScroll(View.FOCUS_DOWN);
        } else {
            // Other views are scrolled 10000 px down directly.
            view.scrollBy(0, 10000);
        }
        settle();
    }

    public Dialog shownDialog() {
        // Dismissed dialogs stay in Robolectric's list, so the newest one still showing is taken.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The screen as text: the activity, new toasts, the dialog, each shown view. */
    public String screen() {
        StringBuilder out = new StringBuilder("== " + top().getClass().getSimpleName() + "\n");
        // Only a toast newer than the last screen() call is printed.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        Dialog dialog = shownDialog();
        if (dialog != null) {
            out.append("dialog:\n");
            // The dialog's views are indented one level deeper than the activity's.
            print(dialog.getWindow().getDecorView(), 1, out);
            out.append("under it:\n");
        }
        print(top().getWindow().getDecorView(), 0, out);
        if (outside != null) {
            out.append("(the ").append(MediaStore.ACTION_IMAGE_CAPTURE.equals(outside.intent.getAction()) ? "camera" : "gallery")
                    .append(" waits: pick FILE)\n");
        }
        return out.toString();
    }

    private void print(View view, int depth, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        String id = idName(view);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText()
                : view instanceof android.support.design.widget.CollapsingToolbarLayout
                ? ((android.support.design.widget.CollapsingToolbarLayout) view).getTitle() : null;
        // A view gets a line only with an id name or non-empty text; otherwise it is left out and
        // its children stay at its depth. E.g. an unnamed LinearLayout holding tv_a with text Hi
        // prints as tv_a TextView "Hi".
        if (id != null || (text != null && text.length() > 0)) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(id == null ? "-" : id).append(' ').append(view.getClass().getSimpleName());
            if (text != null && text.length() > 0) {
                // Newlines are flattened so each view stays on one line.
                out.append(" \"").append(text.toString().replace('\n', ' ')).append('"');
            } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
                out.append(" hint \"").append(((EditText) view).getHint()).append('"');
            }
            if (view instanceof CompoundButton && ((CompoundButton) view).isChecked()) {
                out.append(" [checked]");
            }
            if (view.isSelected()) {
                out.append(" [selected]");
            }
            if (!view.isEnabled()) {
                out.append(" [disabled]");
            }
            out.append('\n');
            depth++;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth, out);
            }
        }
    }

    private static String idName(View view) {
        // Resource ids carry a nonzero package byte in their top 8 bits; an id with zero there,
        // such as one from View.generateViewId, has no entry name.
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) == 0) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return null;
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is restored, so later sleeps throw at once and settle() rounds no
            // longer wait.
            Thread.currentThread().interrupt();
        }
    }
}
