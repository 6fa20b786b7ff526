package com.seltanex.soltefen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;


import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, as on a phone: Robolectric creates the manifest's application, then this
 * launches the manifest's launcher activity and does the steps given in the system property
 * "steps" (separated by ";"): tap:ID, type:ID=TEXT, menu:ID (an options menu item, by id or
 * title), ime:ID (the keyboard's action key on a text field), scroll:ID (a list or scroll view
 * down by one screen), widget:PROVIDER (the home screen places the app's widget), photos:N (the
 * phone's camera takes N photos into its media store), back, wait:SECONDS. A screen
 * started for a result hands it back when it closes. After each step it prints the current
 * activity and the screen's visible texts and saves a screenshot under target/screens. The app's
 * API server is the stand-in of stubs/server, started here on this machine. Run it with the
 * README's start command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final Map<Activity, Intent> startedForResult = new HashMap<>();
    private final List<Integer> widgets = new ArrayList<>();
    private int shot;
    private int photos;
    private android.widget.Toast lastToast;

    /** Before the class, so before Robolectric creates the application, which reads the setting.
     *  The VM name is a phone's, as libraries read it (Retrofit answers on the main thread there). */
    @BeforeClass
    public static void startServer() {
        System.setProperty("java.vm.name", "Dalvik");
        TestServer.start();
    }

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The user allows what the app asks for (a permission request would stop the walk).
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (asked != null) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // The phone's media player plays any file the app hands it (Robolectric's needs each one named).
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        System.out.println("[stand-in API server " + System.getProperty("soltefen.server") + "]");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        report("start");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            try {
                doStep(step);
            } catch (IllegalArgumentException | IllegalStateException e) {
                System.out.println("!! step '" + step + "': " + e.getMessage());
            }
            report(step);
        }
    }

    private void doStep(String step) {
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        switch (verb) {
            case "tap":
                try {
                    View v = view(arg);
                    String unseen = unseen(v);
                    if (unseen != null) throw new IllegalStateException("'" + arg + "' can't be tapped: it " + unseen);
                    // A view that listens to touches rather than clicks (a drawer's handle) gets the finger's touch.
                    if (!v.hasOnClickListeners() && !v.isClickable()) finger(v);
                    else v.performClick();
                } catch (IllegalArgumentException e) {
                    if (!tapComposeText(root(), arg) && !tapPicture(root(), arg)) throw e;
                }
                break;
            case "type": {
                String[] idAndText = arg.split("=", 2);
                View v = textField(view(idAndText[0]));
                if (!(v instanceof EditText)) throw new IllegalArgumentException(idAndText[0] + " is no text field");
                ((EditText) v).setText(idAndText.length > 1 ? idAndText[1] : "");
                break;
            }
            case "menu":
                if (!tapMenuItem(arg)) throw new IllegalArgumentException("the screen's menus show no item '" + arg + "'");
                break;
            case "ime": {
                // The keyboard's action key (Done, Search, Send) as the field asks for it; a field
                // asking for none gets Done.
                View v = view(arg);
                if (!(v instanceof EditText)) throw new IllegalArgumentException(arg + " is no text field");
                int action = ((EditText) v).getImeOptions() & EditorInfo.IME_MASK_ACTION;
                ((EditText) v).onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
                break;
            }
            case "widget": {
                // The home screen places a widget from its widget list, named by its provider's
                // class: a new widget id, then the widget's settings screen for it, as a launcher does.
                android.appwidget.AppWidgetManager manager = android.appwidget.AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
                android.appwidget.AppWidgetProviderInfo info = null;
                for (android.appwidget.AppWidgetProviderInfo p : manager.getInstalledProviders()) if (p.provider.getClassName().endsWith("." + arg)) info = p;
                if (info == null) throw new IllegalArgumentException("the launcher's widget list has no '" + arg + "'");
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends android.appwidget.AppWidgetProvider> provider = (Class<? extends android.appwidget.AppWidgetProvider>) Class.forName(info.provider.getClassName());
                    widgets.add(shadowOf(manager).createWidget(provider, info.initialLayout));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                if (info.configure != null) open(new Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setComponent(info.configure)
                        .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, widgets.get(widgets.size() - 1)));
                break;
            }
            case "scroll": {
                // Down by the view's own height, as a swipe up the screen does.
                View v = view(arg);
                if (v instanceof android.widget.AbsListView) ((android.widget.AbsListView) v).scrollListBy(v.getHeight());
                else if (v instanceof androidx.recyclerview.widget.RecyclerView) ((androidx.recyclerview.widget.RecyclerView) v).nestedScrollBy(0, v.getHeight());
                else v.scrollBy(0, v.getHeight());
                break;
            }
            case "back": {
                // Back goes to a dialog that shows before its screen, as on a phone.
                android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                if (popup() != null) popup().dismiss();
                else if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
                else current().get().onBackPressed();
                break;
            }
            case "photos": {
                // The phone's camera takes N photos (4:3, each of its own colour, a minute apart) into DCIM/Camera.
                java.io.File camera = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM), "Camera");
                int[] colours = {0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFFFDD835, 0xFF8E24AA, 0xFF00ACC1};
                for (int n = Integer.parseInt(arg), i = 0; i < n; i++, photos++) {
                    try {
                        DeviceMedia.photo(camera, String.format("IMG_%04d.jpg", photos + 1), 400, 300, colours[photos % colours.length], TimeUnit.MINUTES.toMillis(n - i));
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
                break;
            }
            case "wait": {
                // The time passes for the app's own threads too (server calls answer on the main
                // looper), then the main looper runs what the time brought.
                long seconds = Long.parseLong(arg.isEmpty() ? "1" : arg);
                try {
                    Thread.sleep(TimeUnit.SECONDS.toMillis(seconds));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
                break;
            }
            default:
                throw new IllegalArgumentException("unknown step (tap:ID, type:ID=TEXT, menu:ID, ime:ID, scroll:ID, widget:PROVIDER, photos:N, back, wait:SECONDS)");
        }
        settle();
    }

    /** Follows the activities that the last step started or finished. */
    private void settle() {
        // As idle() does, one message at a time; but a screen that has closed while an endless
        // animation (a spinner) still runs on it would draw frames forever, each moving the clock
        // on: after a second of that it is taken off the screen here, as a phone does.
        ShadowLooper main = shadowOf(android.os.Looper.getMainLooper());
        long start = android.os.SystemClock.uptimeMillis();
        while (!main.isIdle() && !(screens.size() > 1 && current().get().isFinishing()
                && android.os.SystemClock.uptimeMillis() - start > 1000)) {
            main.runOneTask();
        }
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null) {
            // The same start's request code: 0 or more when the starter waits for a result.
            org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(current().get()).getNextStartedActivityForResult();
            // Another app's screen (a store, the browser, the home screen) is not followed.
            if (next.getComponent() == null) System.out.println("   [intent to another app: " + next + "]");
            else {
                // The screen opened here, not one that it opened in turn while starting.
                Activity opened = open(next);
                if (asked != null && asked.intent == next && asked.requestCode >= 0) startedForResult.put(opened, next);
            }
        }
        while (screens.size() > 1 && current().get().isFinishing()) {
            Activity done = screens.pop().pause().stop().destroy().get();
            // A screen started for a result hands it to the screen below before that resumes.
            Intent asked = startedForResult.remove(done);
            if (asked != null) shadowOf(current().get()).receiveResult(asked, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            current().resume();
        }
    }

    private Activity open(Intent intent) {
        if (intent == null || intent.getComponent() == null) throw new IllegalStateException("no launcher activity");
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!screens.isEmpty()) current().pause().stop();
            screens.push(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("activity not in the build: " + intent.getComponent().getClassName(), e);
        }
        Activity opened = current().get();
        settle();
        return opened;
    }

    private ActivityController<? extends Activity> current() {
        return screens.peek();
    }

    /** The showing popup's or dialog's views, else the screen's: a step acts on what is in front. */
    private View root() {
        if (popup() != null) return popup().getContentView().getRootView();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current().get().getWindow().getDecorView();
    }

    /** The popup window (a menu, a picker) that shows over the screen, or null. */
    private static android.widget.PopupWindow popup() {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** The text field itself, or the one a compound input view (a comment bar's box) holds. */
    private static View textField(View v) {
        if (v instanceof ViewGroup && !(v instanceof EditText)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View field = textField(((ViewGroup) v).getChildAt(i));
                if (field instanceof EditText) return field;
            }
        }
        return v;
    }

    /** The shown view with the id; OUTER/ID names one inside another, where an id stands twice. */
    private View view(String idName) {
        Activity activity = current().get();
        View v = root();
        for (String part : idName.split("/")) {
            int id = activity.getResources().getIdentifier(part, "id", activity.getPackageName());
            v = id == 0 || v == null ? null : shown(v, id);
        }
        if (v == null) throw new IllegalArgumentException("the screen shows no view with id '" + idName + "'");
        return v;
    }

    /** The first shown view with the id, looking also into the windows a popup nests (which
     *  findViewById leaves out). */
    private static View shown(View v, int id) {
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a visible item, named by its id or title, of the options menu or of a shown toolbar's
     *  menu (the action bar's items and its overflow), as a phone's menu does. */
    private boolean tapMenuItem(String idOrTitle) {
        Activity activity = current().get();
        int id = activity.getResources().getIdentifier(idOrTitle, "id", activity.getPackageName());
        for (Menu menu : menus()) {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (item.isVisible() && ((id != 0 && item.getItemId() == id) || idOrTitle.contentEquals(String.valueOf(item.getTitle())))) {
                    menu.performIdentifierAction(item.getItemId(), 0);
                    return true;
                }
            }
        }
        return false;
    }

    private List<Menu> menus() {
        List<Menu> menus = new ArrayList<>();
        if (shadowOf(current().get()).getOptionsMenu() != null) menus.add(shadowOf(current().get()).getOptionsMenu());
        toolbarMenus(root(), menus);
        return menus;
    }

    private static void toolbarMenus(View v, List<Menu> menus) {
        if (!v.isShown()) return;
        if (v instanceof androidx.appcompat.widget.Toolbar) menus.add(((androidx.appcompat.widget.Toolbar) v).getMenu());
        if (v instanceof android.widget.Toolbar) menus.add(((android.widget.Toolbar) v).getMenu());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) toolbarMenus(g.getChildAt(i), menus);
        }
    }

    private void report(String step) throws IOException {
        Activity activity = current().get();
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== after '" + step + "': " + activity.getClass().getName());
        for (String t : texts) System.out.println("   " + t);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<String> shown = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), shown);
            System.out.println("   [dialog " + dialog.getClass().getName() + "] " + shown);
        }
        if (popup() != null) {
            List<String> shown = new ArrayList<>();
            collect(popup().getContentView(), shown);
            System.out.println("   [popup " + popup().getClass().getName() + "] " + shown);
        }
        List<String> items = new ArrayList<>();
        for (Menu menu : menus()) {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                // A resource id has its package in the top byte; an id made in code has none.
                String name = (item.getItemId() >>> 24) != 0 ? activity.getResources().getResourceEntryName(item.getItemId()) : "";
                if (item.isVisible() && !items.contains(name + "|" + item.getTitle())) items.add(name + "|" + item.getTitle());
            }
        }
        if (!items.isEmpty()) System.out.println("   [menu] " + items);
        // A toast the step brought (the app's hints and refusals show as toasts).
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) System.out.println("   [toast] " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        lastToast = toast;
        List<String> unseen = new ArrayList<>();
        unseenControls(root(), unseen);
        if (!unseen.isEmpty()) System.out.println("   [controls that show nothing] " + unseen);
        // The placed widgets as the home screen shows them, each in a picture of its own.
        for (int id : widgets) {
            View widget = shadowOf(android.appwidget.AppWidgetManager.getInstance(activity)).getViewFor(id);
            widget.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY));
            widget.layout(0, 0, 320, 160);
            List<String> shown = new ArrayList<>();
            widgetTexts(widget, shown);
            Bitmap picture = Bitmap.createBitmap(320, 160, Bitmap.Config.ARGB_8888);
            widget.draw(new Canvas(picture));
            File png = new File("target/screens", String.format("%02d-widget%d.png", shot, id));
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   [widget " + id + "] " + shown + " [" + png.getAbsolutePath() + "]");
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d.png", shot++));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   [screenshot " + png.getAbsolutePath() + "]");
    }

    /** Compose content has no view ids: its nodes are named by their text (a tap on a text that no
     *  id names taps the clickable Compose node, or view, showing it), and the report lists their texts. */
    private static List<SemanticsNode> composeNodes(View v) {
        return SemanticsOwnerKt.getAllSemanticsNodes(((ViewRootForTest) v).getSemanticsOwner(), true, true);
    }

    private static String composeText(SemanticsNode node) {
        List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        StringBuilder b = new StringBuilder();
        if (text != null) for (AnnotatedString t : text) b.append(b.length() > 0 ? " " : "").append(t.getText());
        return b.toString();
    }

    private static boolean tapComposeText(View v, String text) {
        if (!v.isShown()) return false;
        if (v instanceof ViewRootForTest) {
            for (SemanticsNode node : composeNodes(v)) {
                AccessibilityAction<kotlin.jvm.functions.Function0<Boolean>> click =
                        SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick());
                if (click != null && click.getAction() != null && composeText(node).equals(text)) {
                    click.getAction().invoke();
                    return true;
                }
            }
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            // A text with no id of its own (a tab's label): tap the clickable view that holds it.
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                // A list's row takes the finger's touch, as its list hands it on.
                if (p instanceof android.widget.AdapterView || p instanceof androidx.recyclerview.widget.RecyclerView) {
                    finger(v);
                    return true;
                }
                if (p.isClickable()) {
                    p.performClick();
                    return true;
                }
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (tapComposeText(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** A picture with neither id nor text (a row of faces to choose from) is named by its drawable's
     *  resource name: a tap on it taps the clickable view that shows it. */
    private static boolean tapPicture(View v, String name) {
        if (!v.isShown()) return false;
        if (v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getDrawable() != null) {
            int res = shadowOf(((android.widget.ImageView) v).getDrawable()).getCreatedFromResId();
            String picture = null;
            try {
                picture = v.getResources().getResourceEntryName(res);
            } catch (android.content.res.Resources.NotFoundException e) {
                // a drawable made in code
            }
            if (name.equals(picture)) {
                for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                    if (p.isClickable()) {
                        p.performClick();
                        return true;
                    }
                }
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (tapPicture(g.getChildAt(i), name)) return true;
        }
        return false;
    }

    /** A finger's down and up at the view's centre, through its window. */
    private static void finger(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        View root = v.getRootView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Fewer pixels than this each way on the screen is nothing a finger can hit. */
    private static final int MIN_TAP = 6;

    /** Why a person can't tap the view (no size, outside the window, draws nothing), or null when
     *  they can, as a finger does: it has a size, lies inside the window and draws something. */
    private static String unseen(View v) {
        if (v.getWidth() < MIN_TAP || v.getHeight() < MIN_TAP) return "has no size (" + v.getWidth() + "x" + v.getHeight() + ")";
        android.graphics.Rect r = new android.graphics.Rect();
        if (!v.getGlobalVisibleRect(r) || r.width() < MIN_TAP || r.height() < MIN_TAP) return "lies outside the window";
        if (!draws(v)) return "draws nothing (" + v.getWidth() + "x" + v.getHeight() + ")";
        return null;
    }

    /** Whether the view draws something: a picture, a word, a background, or children that do. */
    private static boolean draws(View v) {
        if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0f || v.getWidth() == 0 || v.getHeight() == 0) return false;
        if (shows(v.getBackground()) || shows(v.getForeground())) return true;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().toString().trim().length() > 0 || (t.getText().length() == 0 && t.getHint() != null && t.getHint().length() > 0)) return true;
            for (android.graphics.drawable.Drawable d : t.getCompoundDrawables()) if (shows(d)) return true;
        }
        if (v instanceof android.widget.CompoundButton && shows(((android.widget.CompoundButton) v).getButtonDrawable())) return true;
        if (v instanceof android.widget.ImageView && shows(((android.widget.ImageView) v).getDrawable())) return true;
        if (v instanceof ViewRootForTest || v instanceof android.view.SurfaceView || v instanceof android.view.TextureView
                || v instanceof android.widget.ProgressBar || v instanceof android.webkit.WebView || drawsItself(v.getClass())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (draws(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    private static boolean shows(android.graphics.drawable.Drawable d) {
        if (d instanceof android.graphics.drawable.DrawableContainer) d = d.getCurrent();
        if (d == null || d.getAlpha() == 0) return false;
        return !(d instanceof android.graphics.drawable.ColorDrawable) || android.graphics.Color.alpha(((android.graphics.drawable.ColorDrawable) d).getColor()) != 0;
    }

    /** A view class of the app's or a library's own (not Android's plain widgets) that paints in its own draw. */
    private static boolean drawsItself(Class<?> type) {
        for (Class<?> c = type; c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            if (c.getName().startsWith("androidx.appcompat.widget.") || c.getName().startsWith("androidx.constraintlayout.")) break;
            for (java.lang.reflect.Method m : c.getDeclaredMethods()) {
                if ((m.getName().equals("onDraw") || m.getName().equals("dispatchDraw")) && m.getParameterCount() == 1) return true;
            }
        }
        return false;
    }

    /** The shown views that the code listens to for clicks and that have no size or draw nothing. */
    private static void unseenControls(View v, List<String> found) {
        if (!v.isShown()) return;
        if (v.hasOnClickListeners()) {
            String why = unseen(v);
            if (why != null && !why.startsWith("lies outside")) {
                String name = v.getId() != View.NO_ID && (v.getId() >>> 24) != 0 ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
                found.add(name + " " + why);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) unseenControls(((ViewGroup) v).getChildAt(i), found);
        }
    }

    /** A widget's visible texts (it is drawn on the home screen, not in this app's windows). */
    private static void widgetTexts(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) widgetTexts(((ViewGroup) v).getChildAt(i), texts);
    }

    private static void collect(View v, List<String> texts) {
        if (!v.isShown()) return;
        if (v instanceof ViewRootForTest) {
            for (SemanticsNode node : composeNodes(v)) {
                String t = composeText(node);
                if (!t.isEmpty()) texts.add(t);
            }
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) texts.add(t.toString());
            else if (v instanceof EditText && ((EditText) v).getHint() != null) texts.add("[" + ((EditText) v).getHint() + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), texts);
        }
    }
}
