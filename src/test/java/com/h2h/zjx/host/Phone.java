package com.h2h.zjx.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.h2h.zjx.stub.BackendStub;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Host side: does what the phone does for the app and no more. It starts the backend stand-in, launches the
 * manifest's launcher activity, builds every activity and service the app starts, hands results back, runs
 * the main looper and waits for the app's worker threads, and applies a user's actions.
 */
public class Phone {

	public final BackendStub backend;
	public final Application app;
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/** For each activity on the stack, the intent that started it when it was started for a result. */
	private final List<Intent> requests = new ArrayList<>();
	private final java.util.Set<ActivityController<? extends Activity>> stopped = new java.util.HashSet<>();
	public final List<Service> services = new ArrayList<>();
	private int shots;

	public Phone() {
		backend = BackendStub.start();
		BackendStub.proxy(backend);
		app = RuntimeEnvironment.getApplication();
		dalvik.system.CloseGuard.setEnabled(false);
		freshProcess();
		// the phone's device id (IMEI), which the app keeps as its anonymous user
		shadowOf((android.telephony.TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("860000000000001");
		// where the phone is: a street of Harbin that the backend stand-in knows
		android.location.Location here = new android.location.Location(LocationManager.GPS_PROVIDER);
		here.setLongitude(126.645);
		here.setLatitude(45.764);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		startActivity(launch, -1);
		settle();
		// the home screen's "locating" dialog stays until the app's own 10 s timer closes it
		for (int i = 0; i < 120 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); i++) {
			waitMillis(100);
		}
		settle();
	}

	/**
	 * A launch on a phone is a new process: the app's static state starts anew. The host keeps one JVM
	 * for all tests, so the app's singleton is made anew here, and the static fields that the app changes
	 * (login name, current tab, wait dialog) take their initial values again.
	 */
	private static void freshProcess() {
		com.h2h.zjx.util.Static.loginUser = "";
		com.h2h.zjx.ui.MainTabActivity.CurrentTabTag = com.h2h.zjx.ui.MainTabActivity.TAB_TAG_HOME;
		com.h2h.zjx.ui.WaitUI.mDialog = null;
		try {
			java.lang.reflect.Field f = com.h2h.zjx.util.Static.class.getDeclaredField("instance");
			f.setAccessible(true);
			java.lang.reflect.Constructor<com.h2h.zjx.util.Static> c = com.h2h.zjx.util.Static.class.getDeclaredConstructor();
			c.setAccessible(true);
			f.set(null, c.newInstance());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public void close() {
		backend.stop();
	}

	// ---- the phone's part: start what the app asks for ----

	private void startActivity(Intent intent, int requestCode) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
			if (!stack.isEmpty() && !stopped.contains(stack.get(stack.size() - 1))) {
				ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
				stopped.add(below);
				if (!below.get().isDestroyed()) {
					below.pause().stop();
				}
			}
			stack.add(c);
			requests.add(requestCode >= 0 ? intent : null);
			c.setup();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the activities and services the app asked for; true when it started any. */
	private boolean startPending() {
		boolean any = false;
		Intent next;
		ShadowActivity.IntentForResult started;
		// one queue only: an activity the app starts from its own thread may be between the two
		while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
			any = true;
			next = started.intent;
			int requestCode = started.requestCode;
			if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
				if (requestCode >= 0 && top() != null && current() != top()) {
					fromTab.put(next, new java.util.AbstractMap.SimpleEntry<Activity, Integer>(current(), requestCode));
				}
				startActivity(next, requestCode);
			} else {
				outside.add(next);
				outsideRequests.add(requestCode >= 0 ? next : null);
			}
		}
		while ((next = shadowOf(app).getNextStartedService()) != null) {
			any = true;
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Service> cls = (Class<? extends Service>) Class.forName(next.getComponent().getClassName());
				Service s = Robolectric.buildService(cls, next).create().startCommand(0, 1).get();
				services.add(s);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
		return any;
	}

	/** Intents for other apps (camera, gallery, dialer, sms, share), as the phone would hand them on. */
	public final List<Intent> outside = new ArrayList<>();
	private final List<Intent> outsideRequests = new ArrayList<>();

	/** Requests made by a tab's activity (inside an ActivityGroup): that activity and the request code. */
	private final Map<Intent, Map.Entry<Activity, Integer>> fromTab = new java.util.IdentityHashMap<>();

	/** Answers for an activity that was not on top when they came, handed over when it comes back. */
	private final Map<ActivityController<? extends Activity>, Object[]> held = new java.util.HashMap<>();

	/** Removes finished activities and hands their results to the activity below. */
	private boolean popFinished() {
		boolean any = false;
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			Activity a = c.get();
			if (a.isFinishing() || a.isDestroyed()) {
				any = true;
				stack.remove(i);
				Intent request = requests.remove(i);
				if (!a.isDestroyed()) {
					(stopped.remove(c) ? c : c.pause().stop()).destroy();
				}
				boolean resume = i > 0 && i == stack.size() && stopped.remove(stack.get(i - 1));
				if (resume) {
					stack.get(i - 1).restart();
				}
				if (i > 0 && request != null && i < stack.size()) {
					// another activity is above the one asking: the answer waits until it comes back
					held.put(stack.get(i - 1), new Object[] {request, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent()});
				} else if (i > 0 && request != null) {
					deliver(stack.get(i - 1).get(), request, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
				}
				Object[] answer = resume ? held.remove(stack.get(i - 1)) : null;
				if (answer != null) {
					deliver(stack.get(i - 1).get(), (Intent) answer[0], (Integer) answer[1], (Intent) answer[2]);
				}
				if (resume) {
					stack.get(i - 1).resume();
				}
			}
		}
		return any;
	}

	/** Hands an answer to the activity that asked; a tab's activity gets it through its tab host by its embedded id. */
	private void deliver(Activity below, Intent request, int resultCode, Intent data) {
		Map.Entry<Activity, Integer> tab = fromTab.remove(request);
		if (tab != null) {
			org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, below, "dispatchActivityResult",
					org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class,
							org.robolectric.util.ReflectionHelpers.getField(tab.getKey(), "mEmbeddedID")),
					org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, tab.getValue()),
					org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, resultCode),
					org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, data),
					org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.app.ComponentCaller.class, null),
					org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "ACTIVITY_RESULT"));
		} else {
			shadowOf(below).receiveResult(request, resultCode, data);
		}
	}

	/** Answers the newest request the app made to another app (camera, gallery) with a result. */
	public void answer(int resultCode, Intent data) {
		for (int i = outsideRequests.size() - 1; i >= 0; i--) {
			if (outsideRequests.get(i) != null) {
				shadowOf(top()).receiveResult(outsideRequests.remove(i), resultCode, data);
				settle();
				return;
			}
		}
		throw new IllegalStateException("no request waits for an answer");
	}

	/**
	 * The camera or the gallery answers the app's newest request with a new picture, as those apps do:
	 * the camera writes it where EXTRA_OUTPUT points, the gallery hands back its media content Uri.
	 */
	public Phone photo() {
		Intent request = null;
		for (int i = outsideRequests.size() - 1; i >= 0 && request == null; i--) {
			request = outsideRequests.get(i);
		}
		if (request == null) {
			throw new IllegalStateException("no request waits for an answer");
		}
		Bitmap b = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xff000000 | (Gallery.files.size() * 0x2f6b9d));
		boolean camera = MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction());
		Uri uri = camera ? (Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)
				: Gallery.add(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG" + Gallery.files.size() + ".jpg"));
		File out = new File(uri.getScheme().equals("content") ? Gallery.files.get(Integer.parseInt(uri.getLastPathSegment())) : uri.getPath());
		out.getParentFile().mkdirs();
		try (FileOutputStream o = new FileOutputStream(out)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, o);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		answer(Activity.RESULT_OK, camera ? null : new Intent().setData(uri));
		return this;
	}

	/** The phone's media store: picture n of content://media/external/images/media/n is files[n] (column _data). */
	public static class Gallery extends android.content.ContentProvider {
		static final List<String> files = new ArrayList<>();

		static Uri add(File f) {
			files.add(f.getPath());
			return Uri.parse("content://media/external/images/media/" + (files.size() - 1));
		}

		@Override
		public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			// the media scanner, as Intent asks it for a file Uri handed to another app (MediaStore.scanFile)
			android.os.Bundle out = new android.os.Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, add(new File(arg)));
			return out;
		}

		@Override
		public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			android.database.MatrixCursor c = new android.database.MatrixCursor(new String[] {"_id", MediaStore.MediaColumns.DATA});
			c.addRow(new Object[] {uri.getLastPathSegment(), files.get(Integer.parseInt(uri.getLastPathSegment()))});
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, android.content.ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private boolean appThreadsBusy() {
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			Thread t = e.getKey();
			if (t == Thread.currentThread() || (t.getState() != Thread.State.RUNNABLE && t.getState() != Thread.State.BLOCKED)) {
				continue;
			}
			for (StackTraceElement f : e.getValue()) {
				if (f.getClassName().startsWith("com.h2h.zjx.") && !f.getClassName().startsWith("com.h2h.zjx.host.")
						&& !f.getClassName().startsWith("com.h2h.zjx.stub.")) {
					return true;
				}
			}
		}
		return false;
	}

	/** Runs the main looper and waits for the app's worker threads until nothing more happens. */
	public void settle() {
		int quiet = 0;
		for (int i = 0; i < 1500 && quiet < 4; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean moved = startPending() | popFinished();
			boolean busy = appThreadsBusy();
			quiet = moved || busy ? 0 : quiet + 1;
			sleep(busy ? 20 : 5);
		}
	}

	/** Lets time pass: the app's sleeping threads wake and delayed messages run. */
	public void waitSeconds(int seconds) {
		for (int i = 0; i < seconds * 10; i++) {
			waitMillis(100);
		}
		settle();
	}

	private void waitMillis(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		sleep(ms);
		startPending();
		popFinished();
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	// ---- what is on the screen ----

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** The activity the user sees: inside a tab host, the current tab's activity. */
	public static Activity innermost(Activity a) {
		while (a instanceof ActivityGroup && ((ActivityGroup) a).getLocalActivityManager().getCurrentActivity() != null) {
			a = ((ActivityGroup) a).getLocalActivityManager().getCurrentActivity();
		}
		return a;
	}

	public Activity current() {
		return innermost(top());
	}

	private View root() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			return d.getWindow().getDecorView();
		}
		return top().getWindow().getDecorView();
	}

	public String screenText() {
		StringBuilder sb = new StringBuilder();
		collect(top().getWindow().getDecorView(), sb);
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			sb.append("\n[dialog] ");
			collect(d.getWindow().getDecorView(), sb);
		}
		return sb.toString().trim();
	}

	private static void collect(View v, StringBuilder sb) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append(" | ");
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), sb);
			}
		}
	}

	public String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** The notifications the app posted and that are still in the shade, in the order they are printed. */
	private android.service.notification.StatusBarNotification[] shade() {
		return notifications().getActiveNotifications();
	}

	private int outsideShown;

	/** An intent handed to another app: action, data or type, and the SMS body or shared text (a chooser's inner intent). */
	private static String describe(Intent i) {
		if (Intent.ACTION_CHOOSER.equals(i.getAction()) && i.getParcelableExtra(Intent.EXTRA_INTENT) != null) {
			i = i.getParcelableExtra(Intent.EXTRA_INTENT);
		}
		CharSequence text = i.hasExtra("sms_body") ? i.getStringExtra("sms_body") : i.getCharSequenceExtra(Intent.EXTRA_TEXT);
		return i.getAction() + " " + (i.getData() != null ? i.getData() : i.getType()) + (text != null ? " " + text : "");
	}

	/** Prints the screen and saves a PNG of it under target/screens. */
	public void show(String step) {
		System.out.println("== " + step + " [" + current().getClass().getSimpleName() + "]");
		System.out.println(screenText());
		if (toast() != null) {
			System.out.println("[toast] " + toast());
		}
		for (android.service.notification.StatusBarNotification n : shade()) {
			System.out.println("[notification] " + n.getNotification().extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
		}
		for (; outsideShown < outside.size(); outsideShown++) {
			System.out.println("[outside] " + describe(outside.get(outsideShown)));
		}
		View v = root();
		if (v.getWidth() > 0 && v.getHeight() > 0) {
			Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
			v.draw(new Canvas(b));
			File dir = new File("target/screens");
			dir.mkdirs();
			File f = new File(dir, String.format("%02d-%s.png", ++shots, step.replaceAll("[^A-Za-z0-9_]+", "_")));
			try (FileOutputStream out = new FileOutputStream(f)) {
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			System.out.println("[png] " + f);
		}
	}

	// ---- the user's part ----

	/** A view by id name or by its visible text, in the dialog when one shows, else on the screen. */
	public View find(String idOrText) {
		View r = root();
		int id = app.getResources().getIdentifier(idOrText, "id", app.getPackageName());
		View v = id != 0 ? findShownById(r, id) : null;
		if (v == null) {
			v = findText(r, idOrText);
		}
		if (v == null) {
			throw new AssertionError("no view '" + idOrText + "' on " + current().getClass().getSimpleName() + ": " + screenText());
		}
		return v;
	}

	private static View findShownById(View v, int id) {
		if (!v.isShown()) {
			return null;
		}
		if (v.getId() == id) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = findShownById(g.getChildAt(i), id);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	private static View findText(View v, String text) {
		if (!v.isShown()) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = findText(g.getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** The list of the dialog that shows, or a list, grid, gallery or spinner by id name. */
	private AdapterView<?> adapterView(String id) {
		Dialog d = ShadowDialog.getLatestDialog();
		if (id.equals("dialog") && d instanceof android.app.AlertDialog) {
			return ((android.app.AlertDialog) d).getListView();
		}
		return (AdapterView<?>) find(id);
	}

	public Phone tap(String idOrText) {
		View v = find(idOrText);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View && !(v instanceof android.widget.RadioButton)) {
			// a label inside a clickable row: the row takes the tap, as on a phone
			if (v.isClickable()) {
				break;
			}
			v = (View) v.getParent();
		}
		v.performClick();
		settle();
		return this;
	}

	public Phone type(String id, String text) {
		((TextView) find(id)).setText(text);
		settle();
		return this;
	}

	/** Picks the item at a position of a list, grid, gallery or spinner. */
	public Phone pick(String id, int position) {
		AdapterView<?> a = adapterView(id);
		if (a instanceof Spinner) {
			a.setSelection(position);
		} else {
			View child = a.getChildAt(position - a.getFirstVisiblePosition());
			a.performItemClick(child, position, a.getItemIdAtPosition(position));
		}
		settle();
		return this;
	}

	/** Scrolls a list or grid until the item at the position (a list's footer is its last) shows, as a swipe does. */
	public Phone scroll(String id, int position) {
		adapterView(id).setSelection(position);
		settle();
		return this;
	}

	/** Sets the time picker that shows and presses its OK button. */
	public Phone time(int hour, int minute) {
		Dialog d = ShadowDialog.getLatestDialog();
		if (!(d instanceof android.app.TimePickerDialog) || !d.isShowing()) {
			throw new AssertionError("no time picker on " + current().getClass().getSimpleName() + ": " + screenText());
		}
		android.app.TimePickerDialog picker = (android.app.TimePickerDialog) d;
		picker.updateTime(hour, minute);
		picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		return this;
	}

	/** Opens the n-th notification as a tap in the shade does: sends its content intent, and clears an auto-cancel one. */
	public Phone notification(int n) {
		android.service.notification.StatusBarNotification sbn = shade()[n];
		if ((sbn.getNotification().flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) {
			notifications().cancel(sbn.getTag(), sbn.getId());
		}
		try {
			sbn.getNotification().contentIntent.send();
		} catch (android.app.PendingIntent.CanceledException e) {
			throw new IllegalStateException(e);
		}
		settle();
		return this;
	}

	public Phone back() {
		Activity a = current();
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
		return this;
	}

	/** Applies one action written as verb:argument (see README). */
	public void act(String action) {
		String[] p = action.split(":", 2);
		String arg = p.length > 1 ? p[1] : "";
		switch (p[0]) {
		case "tap":
			tap(arg);
			break;
		case "type":
			type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
			break;
		case "pick":
			pick(arg.substring(0, arg.indexOf('=')), Integer.parseInt(arg.substring(arg.indexOf('=') + 1)));
			break;
		case "scroll":
			scroll(arg.substring(0, arg.indexOf('=')), Integer.parseInt(arg.substring(arg.indexOf('=') + 1)));
			break;
		case "time":
			time(Integer.parseInt(arg.substring(0, arg.indexOf(':'))), Integer.parseInt(arg.substring(arg.indexOf(':') + 1)));
			break;
		case "notification":
			notification(Integer.parseInt(arg));
			break;
		case "back":
			back();
			break;
		case "photo":
			photo();
			break;
		case "wait":
			waitSeconds(Integer.parseInt(arg));
			break;
		default:
			throw new IllegalArgumentException("unknown action " + action);
		}
	}
}
