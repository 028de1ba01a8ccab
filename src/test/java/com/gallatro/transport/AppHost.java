/*
 * Drives the app from stdin inside the Robolectric sandbox and keeps its own back stack of
 * ActivityControllers in stack. After each command, settle runs the looper and then manage. manage
 * drains the intents the app has started and passes them to route, which either calls start or
 * records a start-for-result in externals. reap pops finishing entries and queues their results on
 * the caller, and resumeTop hands queued results over before onResume. A caller waiting in
 * externals stays stopped until an answer command removes its record.
 */
package com.gallatro.transport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.gallatro.server.StubServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app under Robolectric from the command line (not a test; ./run starts it). main() starts the backend
 * stand-in, session() launches SplashActivity and reads the commands of the README from stdin, printing the screen
 * after each. It plays the system: starts the app's own activities (results included), prints other intents as
 * "external:", grants the manifest's permissions, sets the device position, restarts the app keeping its data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppHost {
    /**
     * Milliseconds of main-looper time run after every command; set the host.settle system
     * property to change it, otherwise 300.
     */
    private static final long SETTLE = Long.getLong("host.settle", 300);
    /**
     * Id names of framework window and dialog containers; dump leaves such a view out unless it
     * has text, a click listener, a check state or is an edit field.
     */
    private static final String FRAMES = "action_bar_root|content|parentPanel|topPanel|title_template|contentPanel|scrollView"
            + "|customPanel|custom|buttonPanel|spacer|textSpacerNoButtons|textSpacerNoTitle|scrollIndicator(Up|Down)";

    public static void main(String[] args) {
        // Both properties are set only to their current value when one is given on the command
        // line, so defaults apply only when they are absent.
        System.setProperty("robolectric.usePreinstrumentedJars", System.getProperty("robolectric.usePreinstrumentedJars", "false"));
        System.setProperty("maven.repo.local", System.getProperty("maven.repo.local", System.getProperty("user.home") + "/.m2/repository"));
        StubServer.ensureStarted();   // outside the sandbox, same JVM
        // Running the class through JUnitCore lets RobolectricTestRunner build the sandbox around
        // session(); any failure's stack trace goes to stderr, and the exit code is 1.
        Result result = new JUnitCore().run(AppHost.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** An activity on the back stack; results wait for its resume. */
    private static final class Entry {
        /**
         * Built in start; setup() there runs the activity up to resumed, which is why resumed
         * starts true.
         */
        ActivityController<? extends Activity> controller;
        /**
         * The entry that started this one; results are delivered to it only if it is still on the
         * stack.
         */
        Entry caller;
        /**
         * Request code of the start; a value of 0 or more marks a start for result, and -1 is
         * passed for the launch activity.
         */
        int request;
        /**
         * Each element is {request code, result code, data Intent}, held until resumeTop delivers
         * them.
         */
        final List<Object[]> results = new ArrayList<>();
        /**
         * stopped tells resumeTop to call restart() before resuming.
         */
        boolean resumed = true, stopped;

        Activity a() { return controller.get(); }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final PackageManager pm = app.getPackageManager();
    private final List<Entry> stack = new ArrayList<>();
    private final List<Object[]> externals = new ArrayList<>();   // {intent, request, caller} waiting for `answer`
    /**
     * Number of toasts already reported; ShadowToast's count only grows, so settle compares
     * against it to see whether a new toast appeared.
     */
    private int toasts;

    @Test
    public void session() throws Exception {
        // Mounted external storage whose public directory is its root, so the Pictures folder lies
        // directly under it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // one external storage, Pictures in it
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Grants every permission the manifest requests, so runtime permission checks in the app
        // succeed without a prompt.
        shadowOf(app).grantPermissions(pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        start(pm.getLaunchIntentForPackage(app.getPackageName()), null, -1);
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Reading stops at end of input or a line that is exactly "quit", ignoring surrounding
        // spaces.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            say("> " + line);
            try {
                // A limit of 4 tokens keeps anything after the third word, spaces included, in
                // w[3] (the CHILD of item); a command's exception is printed and the session goes
                // on.
                command(line.split("\\s+", 4), line);
            } catch (Throwable t) {
                crash(line, t);
            }
            // Settles and prints the screen even after a crash or an unknown command.
            settle();
        }
        while (!stack.isEmpty()) finishNow(top());
    }


    private void command(String[] w, String line) throws Exception {
        switch (w[0]) {
            case "tap": {
                View v = find(w[1]);
                // A null view has already been reported by find.
                if (v != null && !v.isEnabled()) say("! " + w[1] + " is disabled");
                else if (v != null) v.performClick();
                return;
            }
            case "type": {
                View v = find(w[1]);
                if (!(v instanceof TextView)) { say("! not a text field: " + w[1]); return; }
                // Split again with a limit of 3 so the typed text keeps its inner spaces; "{code}"
                // becomes the stub.lastCode system property, or "" when it is unset, and no text
                // clears the field.
                String[] t = line.split("\\s+", 3);
                v.requestFocus();
                ((TextView) v).setText(t.length > 2 ? t[2].replace("{code}", System.getProperty("stub.lastCode", "")) : "");
                // Moves the cursor to the end of the new text.
                if (v instanceof EditText) ((EditText) v).setSelection(((EditText) v).length());
                return;
            }
            case "item": case "long": item(w, w[0].equals("long")); return;
            case "back": {
                // Back goes first to the top dialog, then to an external screen covering the top
                // activity (treated as a cancel), and only then to the activity.
                Dialog d = topDialog();
                if (d != null) d.onBackPressed();
                else if (pending(top()) != null) answer(false, null);
                else if (top() != null) top().a().onBackPressed();
                return;
            }
            case "wait": pump(Long.parseLong(w[1])); return;
            case "position": position(Double.parseDouble(w[1]), Double.parseDouble(w[2])); return;
            case "restart":
                while (!stack.isEmpty()) finishNow(top());
                externals.clear();
                // Discards intents still queued on the shadow application, so manage cannot route
                // them into the new launch.
                while (shadowOf(app).getNextStartedActivity() != null) { }
                say("(app closed; starting it again)");
                start(pm.getLaunchIntentForPackage(app.getPackageName()), null, -1);
                return;
            // Only "answer ok" counts as success; "answer cancel" or any other word gives
            // RESULT_CANCELED.
            case "answer": answer(w.length > 1 && w[1].equals("ok"), w.length > 2 ? w[2] : null); return;
            case "picture": say("picture: " + picture(new File(w[1]).getAbsoluteFile())); return;
            case "shot": shot(new File(w[1]).getAbsoluteFile()); return;
            case "screen": return;
            default: say("! unknown command " + w[0]);
        }
    }

    /** item LIST N [CHILD] / long LIST N [CHILD]: row N (from 0) of a RecyclerView or list, or tab N of a TabLayout. */
    private void item(String[] w, boolean longPress) {
        View list = find(w[1]);
        if (list == null) return;
        // n counts from 0 in adapter order.
        int n = Integer.parseInt(w[2]);
        RecyclerView rv = recycler(list);
        View row = null;
        if (rv != null) {
            // Scrolling to n and idling the main looper lets the RecyclerView lay out and bind the
            // row before its holder is looked up.
            rv.scrollToPosition(n);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(n);
            row = h == null ? null : h.itemView;
        } else if (list instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) list;
            // An AdapterView has children only for visible rows, so the child index is n minus the
            // first visible position; with row 5 first visible, n = 7 gives child 2.
            row = av.getChildAt(n - av.getFirstVisiblePosition());
            // A plain tap with no CHILD goes through performItemClick so the list's
            // OnItemClickListener runs; long presses and CHILD targets fall through to a click on
            // the view itself.
            if (row != null && !longPress && w.length < 4) { av.performItemClick(row, n, av.getItemIdAtPosition(n)); return; }
        } else {   // e.g. the tabs of a TabLayout: the N-th child below single-child wrappers
            View g = list;
            while (g instanceof ViewGroup && ((ViewGroup) g).getChildCount() == 1) g = ((ViewGroup) g).getChildAt(0);
            row = g instanceof ViewGroup ? ((ViewGroup) g).getChildAt(n) : null;
        }
        // With a CHILD name, the target is the first shown view with that id inside the row.
        View target = row == null || w.length < 4 ? row : first(row, w[3].trim());
        if (target == null) say("! no row " + n + (w.length > 3 ? " / " + w[3] : "") + " in " + w[1]);
        else if (longPress) target.performLongClick();
        else target.performClick();
    }

    private static RecyclerView recycler(View v) {
        // The starting view is returned without a visibility check; nested RecyclerViews count
        // only when isShown(), and the search continues past hidden ones.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
            if (r != null && r.isShown()) return r;
        }
        return null;
    }

    /** The device position: last known location of the GPS and network providers, and a fix for listeners. */
    private void position(double lat, double lng) {
        ShadowLocationManager slm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Enables location and both providers, then stores the same coordinates as each provider's
        // last known location; simulateLocation also delivers the fix to registered listeners.
        slm.setLocationEnabled(true);
        for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location l = new Location(p);
            l.setLatitude(lat);
            l.setLongitude(lng);
            // The accuracy is 10 metres, and the fix is stamped with the current wall-clock and
            // elapsed-realtime time.
            l.setAccuracy(10);
            l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            slm.setProviderEnabled(p, true);
            slm.setLastKnownLocation(p, l);
            slm.simulateLocation(l);
        }
        say("position: " + lat + ", " + lng);
    }

    /** Copies a file into the device's Pictures folder (where an album, and the image picker, find it). */
    private static File picture(File file) throws Exception {
        // A file with the same name is overwritten; the copy's path is returned and printed.
        File dst = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), file.getName());
        dst.getParentFile().mkdirs();
        Files.copy(file.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return dst;
    }

    /** Result of the newest external screen opened for a result: FILE as data, or written to its EXTRA_OUTPUT. */
    private void answer(boolean ok, String path) throws Exception {
        // Records are removed newest first, so nested waits are answered in reverse order.
        Object[] ext = externals.isEmpty() ? null : externals.remove(externals.size() - 1);
        if (ext == null) { say("! no external screen is waiting for a result"); return; }
        Intent intent = (Intent) ext[0], data = null;
        if (ok && path != null) {
            File file = new File(path).getAbsoluteFile();
            Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // Without EXTRA_OUTPUT, the file goes to Pictures and its file: URI is returned as the
            // result data; with it, the bytes are written to that URI and the data stays null.
            if (output == null) data = new Intent().setData(Uri.fromFile(picture(file)));
            else try (OutputStream o = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath()) : app.getContentResolver().openOutputStream(output)) {
                Files.copy(file.toPath(), o);
            }
        }
        ((Entry) ext[2]).results.add(new Object[]{ext[1], ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data});
        say("answer: " + (ok ? "RESULT_OK" : "RESULT_CANCELED") + (path != null ? " " + path : ""));
    }

    // ------------------------------------------------------------ the activity manager

    private void pump(long ms) {
        // An exception from running the looper is printed, so one failing task does not end the
        // session.
        try {
            TestSupport.pump(ms);
        } catch (Throwable t) {
            crash("main looper", t);
        }
    }

    /** Runs the looper a moment, starts / pops activities until nothing changes, prints a new toast and the screen. */
    private void settle() {
        pump(SETTLE);
        try {
            manage();
        } catch (Throwable t) {
            crash("activity manager", t);
        }
        // When several toasts appear in one settle, only the latest is printed.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            say("toast: " + ShadowToast.getTextOfLatestToast());
        }
        print();
    }

    private void manage() {
        // The 50-round cap stops activities that keep starting each other; a round that starts,
        // pops and resumes nothing ends the loop early.
        for (int round = 0; round < 50; round++) {
            pump(0);
            List<IntentForResult> started = new ArrayList<>();
            // Drains every queued start; inserting at the front reverses the order in which the
            // shadow hands them out.
            for (IntentForResult r; (r = shadowOf(app).getNextStartedActivityForResult()) != null; ) started.add(0, r);
            // Every start drained in this round is credited to the activity on top when the round
            // began.
            Entry caller = top();
            for (IntentForResult r : started) route(r.intent, caller, r.requestCode);
            if (!reap() && !resumeTop() && started.isEmpty()) break;
        }
    }

    private void route(Intent intent, Entry caller, int request) {
        ComponentName cn = intent.getComponent();
        // Implicit intents are resolved through the package manager; an intent that resolves to
        // nothing keeps cn null and is reported as external.
        ResolveInfo ri = cn == null ? pm.resolveActivity(intent, 0) : null;
        if (ri != null && ri.activityInfo != null) cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        if (cn == null || !cn.getPackageName().equals(app.getPackageName())) {
            say("external: " + intent + (intent.getData() != null ? " data=" + intent.getData() : "")
                    + (request >= 0 ? " (waits for: answer ok FILE | answer cancel)" : ""));
            // Only a start for result with a known caller waits for answer; the caller is stopped
            // so resumeTop skips it while the record exists.
            if (request >= 0 && caller != null) {
                externals.add(new Object[]{intent, request, caller});
                stop(caller);
            }
            return;
        }
        // CLEAR_TASK tears down the whole stack; CLEAR_TOP finds the highest entry of the target
        // class and finishes from the top down through it, so a fresh instance replaces it.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) finishNow(top());
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            Entry existing = null;
            for (Entry e : stack) if (e.a().getClass().getName().equals(cn.getClassName())) existing = e;
            while (existing != null && stack.contains(existing)) finishNow(top());
        }
        start(intent.setComponent(cn), caller, request);
    }

    private void start(Intent intent, Entry caller, int request) {
        Class<? extends Activity> cls;
        try {
            // The class is loaded through AppHost's class loader, i.e. the sandbox's, so it is the
            // instrumented copy.
            cls = Class.forName(intent.getComponent().getClassName(), true, AppHost.class.getClassLoader()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Entry prev = top(), e = new Entry();
        // Mirrors the platform order: the old top is paused before the new activity is created and
        // stopped only after the new one is set up.
        if (prev != null) pause(prev);
        e.controller = Robolectric.buildActivity(cls, intent);
        e.caller = caller;
        e.request = request;
        // Makes getCallingActivity() in the new activity return the caller's component, as it
        // would for a start for result.
        if (caller != null && request >= 0) shadowOf(e.a()).setCallingActivity(caller.a().getComponentName());
        stack.add(e);
        say("start: " + cls.getSimpleName() + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
        try {
            e.controller.setup();
        } catch (Throwable t) {
            // A failed setup is printed, but the entry stays on the stack and the previous
            // activity is still stopped.
            crash(cls.getSimpleName() + " startup", t);
        }
        if (prev != null) stop(prev);
    }

    /** Pops finished activities, handing their results to their callers. */
    private boolean reap() {
        // Finishing entries are collected first so the stack is not changed while it is being
        // iterated.
        List<Entry> done = new ArrayList<>();
        for (Entry e : stack) if (e.a().isFinishing()) done.add(e);
        for (Entry e : done) {
            pause(e);
            stack.remove(e);
            int code = shadowOf(e.a()).getResultCode();
            say("finish: " + e.a().getClass().getSimpleName() + (e.request >= 0 ? " -> result " + code : ""));
            // A result is delivered only for a start for result whose caller is still on the
            // stack; otherwise it is dropped.
            if (e.request >= 0 && stack.contains(e.caller)) e.caller.results.add(new Object[]{e.request, code, shadowOf(e.a()).getResultIntent()});
        }
        // The new top resumes before the finished activities are stopped and destroyed, as on a
        // device.
        resumeTop();
        for (Entry e : done) teardown(e);
        if (!done.isEmpty() && stack.isEmpty()) say("(no activities left: the app is closed)");
        return !done.isEmpty();
    }

    private boolean resumeTop() {
        Entry e = top();
        // Nothing happens when the stack is empty, the top is already resumed, or an external
        // screen is waiting on it.
        if (e == null || e.resumed || pending(e) != null) return false;
        if (e.stopped) e.controller.restart();
        e.stopped = false;
        // Results are copied and cleared first; any result queued while they are being delivered
        // waits for the next resume.
        List<Object[]> results = new ArrayList<>(e.results);
        e.results.clear();
        for (Object[] r : results) {
            try {
                // Results are delivered after restart() and before resume(), so onActivityResult
                // runs ahead of onResume.
                shadowOf(e.a()).internalCallDispatchActivityResult(null, (Integer) r[0], (Integer) r[1], (Intent) r[2]);
            } catch (Throwable t) {
                crash("onActivityResult", t);
            }
        }
        e.controller.resume().postResume().topActivityResumed(true);
        e.resumed = true;
        return true;
    }

    private Object[] pending(Entry e) {
        // The external record whose caller is e, or null.
        for (Object[] x : externals) if (x[2] == e) return x;
        return null;
    }

    private static void pause(Entry e) {
        // The resumed and stopped flags make pause and stop safe to call again, so reap, start and
        // teardown may overlap.
        if (e.resumed) e.controller.topActivityResumed(false).pause();
        e.resumed = false;
    }

    private static void stop(Entry e) {
        pause(e);
        if (!e.stopped) e.controller.stop();
        e.stopped = true;
    }

    /**
     * Errors while stopping or destroying are printed instead of thrown.
     */
    private static void teardown(Entry e) {
        try {
            stop(e);
            e.controller.destroy();
        } catch (Throwable t) {
            crash("destroying " + e.a().getClass().getSimpleName(), t);
        }
    }

    private void finishNow(Entry e) {
        // Removes and destroys the activity without calling finish(), so its caller receives no
        // result.
        stack.remove(e);
        say("finish: " + e.a().getClass().getSimpleName() + " (cleared)");
        teardown(e);
    }

    private Entry top() { return stack.isEmpty() ? null : stack.get(stack.size() - 1); }

    // ------------------------------------------------------------ the screen

    private Dialog topDialog() {
        // Dialog contexts are unwrapped down to an Activity; only showing dialogs of the current
        // top activity count, and the last such one listed wins.
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (d.isShowing() && top() != null && c == top().a()) found = d;
        }
        return found;
    }

    /** The n-th ("id#n") shown view with that id name, top dialog first (AlertDialog buttons: button1, button2). */
    private View find(String spec) {
        // Indexes count from 1 and default to 1; hash > 0 keeps a leading '#' as part of the name.
        int hash = spec.lastIndexOf('#');
        String name = hash > 0 ? spec.substring(0, hash) : spec;
        int index = hash > 0 ? Integer.parseInt(spec.substring(hash + 1)) : 1;
        List<View> hits = new ArrayList<>();
        if (topDialog() != null) collect(topDialog().getWindow().getDecorView(), name, hits);
        // If the dialog has fewer than n matches, the count restarts in the activity window, so
        // "ok#2" with one match in the dialog and three in the activity gives the activity's
        // second match.
        if (hits.size() < index && top() != null) {
            hits.clear();
            collect(top().a().getWindow().getDecorView(), name, hits);
        }
        if (hits.size() >= index) return hits.get(index - 1);
        say("! no shown view " + spec);
        return null;
    }

    private static View first(View root, String name) {
        // The first match in depth-first order, skipping hidden subtrees.
        List<View> hits = new ArrayList<>();
        collect(root, name, hits);
        return hits.isEmpty() ? null : hits.get(0);
    }

    private static void collect(View v, String name, List<View> hits) {
        // A hidden view prunes its whole subtree, so views under an invisible parent or an
        // inactive pager page are never matched.
        if (hidden(v)) return;
        if (name.equals(idName(v))) hits.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), name, hits);
    }

    private void print() {
        // The activity tree is printed first, then the top dialog's tree under its own header.
        Entry top = top();
        StringBuilder sb = new StringBuilder("== " + (top == null ? "(no activity)\n" : top.a().getClass().getSimpleName()
                + (pending(top) != null ? " (covered by an external screen)" : "") + "\n"));
        if (top != null) dump(top.a().getWindow().getDecorView(), 1, sb);
        if (topDialog() != null) {
            sb.append("== dialog ").append(topDialog().getClass().getSimpleName()).append('\n');
            dump(topDialog().getWindow().getDecorView(), 1, sb);
        }
        System.out.print(sb);
    }

    /** Not visible, or a page of a ViewPager other than its current one. */
    private static boolean hidden(View v) {
        // Only the view's own visibility is checked; collect and dump prune hidden ancestors as
        // they recurse.
        if (v.getVisibility() != View.VISIBLE) return true;
        // Non-page children such as decor views are judged by visibility alone.
        if (!(v.getParent() instanceof ViewPager) || ((ViewPager.LayoutParams) v.getLayoutParams()).isDecor) return false;
        try {   // the page's position is kept in a package-private field of its layout params
            Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(v.getLayoutParams()) != ((ViewPager) v.getParent()).getCurrentItem();
        } catch (ReflectiveOperationException e) {
            // If the field cannot be read, the page counts as shown.
            return false;
        }
    }

    /** Shown views with an id, a text, a click listener or a check state, list rows with their position. */
    private static void dump(View v, int depth, StringBuilder sb) {
        if (hidden(v)) return;
        String id = idName(v);
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        boolean hasText = text != null && text.length() > 0, row = v.getParent() instanceof RecyclerView;
        // Framework container ids do not by themselves make a view show, but text, a listener, a
        // check state or being an edit field still does.
        boolean show = id != null && !id.matches(FRAMES) || hasText || row || v.hasOnClickListeners() || v instanceof Checkable || v instanceof EditText;
        if (show) {
            for (int i = 0; i < depth; i++) sb.append("  ");
            if (row) sb.append("[row ").append(((RecyclerView) v.getParent()).getChildAdapterPosition(v)).append("] ");
            sb.append(v.getClass().getSimpleName()).append(id != null ? " #" + id : "");
            // Line breaks are escaped so each view takes exactly one output line; the hint is
            // printed only when the text is empty.
            if (hasText) sb.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
            else if (v instanceof TextView && ((TextView) v).getHint() != null) sb.append(" hint=\"").append(((TextView) v).getHint()).append('"');
            if (v instanceof Checkable) sb.append(((Checkable) v).isChecked() ? " [x]" : " [ ]");
            sb.append(v.isEnabled() ? "" : " (disabled)").append(v.hasOnClickListeners() ? " (clickable)" : "").append('\n');
        }
        // Depth grows only below a printed view, so skipped containers add no indentation.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), show ? depth + 1 : depth, sb);
    }

    private static String idName(View v) {
        // Resource ids carry their package in the top byte, so an id whose top byte is 0, such as
        // one from View.generateViewId(), has no entry name; a failed lookup also gives null.
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) == 0) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The top window (and a showing dialog, centred over it) drawn into a PNG: real pixels under GraphicsMode NATIVE. */
    private void shot(File file) throws Exception {
        // The bitmap matches the decor's laid-out size: at w360dp-h640dp with hdpi (1.5x) that is
        // 540x960 pixels.
        if (top() == null) { say("! no activity"); return; }
        View decor = top().a().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        if (topDialog() != null) {
            View dd = topDialog().getWindow().getDecorView();
            // Alpha 128 out of 255 dims the activity to about half; translating by half the size
            // difference centres the dialog, e.g. (540 - 480) / 2 = 30 pixels across.
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            canvas.translate((decor.getWidth() - dd.getWidth()) / 2f, (decor.getHeight() - dd.getHeight()) / 2f);
            dd.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(file)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, o); }
        say("shot: " + file + " " + decor.getWidth() + "x" + decor.getHeight());
    }

    private static void say(String line) { System.out.println(line); }

    private static void crash(String where, Throwable t) {
        say("crash (" + where + "): " + t);
        // Prints at most the first 12 frames and only the direct cause, without its frames.
        for (int i = 0; i < Math.min(12, t.getStackTrace().length); i++) say("    at " + t.getStackTrace()[i]);
        if (t.getCause() != null) say("  caused by: " + t.getCause());
    }
}
