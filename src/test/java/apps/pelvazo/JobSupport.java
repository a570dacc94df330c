package apps.pelvazo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import pelvazo.mypage.Mypage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.MatchService;

/** The host's part for the job tests: the web service replacement, the phone's network, and waiting for answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobSupport {

	@BeforeClass
	public static void startService() throws Exception {
		MatchService.start();
	}

	@Before
	public void freshServiceOnWifi() throws Exception {
		MatchService.reset();
		setNetwork(ConnectivityManager.TYPE_WIFI, 0, true);
	}

	/** Sets the phone's active network, as the device would report it. */
	public static void setNetwork(int type, int subtype, boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connected
				? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED)
				: null;
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	/** Runs the main looper until the condition holds (the background tasks answer meanwhile). */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Opens the screen with its background task held back, leaves it while the task waits, and checks that its progress dialog went with it. */
	public static void leaveWhileLoading(Class<? extends Activity> screen, Intent intent) {
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		controller.pause().stop().destroy();
		assertFalse(progress.isShowing());
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static <T extends Activity> T launch(Class<T> screen) {
		return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The text of the newest message box (customMesasage) once one is shown, or null. */
	public static String messageShown() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			return null;
		}
		View text = dialog.findViewById(R.id.TextView02);
		return text == null ? null : ((TextView) text).getText().toString();
	}

	/** Waits for the message box and returns its text. */
	public static String awaitMessage() {
		waitFor("a message", () -> messageShown() != null);
		return messageShown();
	}

	/** Waits until the screen starts another one and returns the intent it used. */
	public static Intent awaitNextScreen(Activity from) {
		waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(next);
		return next;
	}

	/** Starts the screen that the intent names, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Intent intent) {
		try {
			return launch((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Logs in through the login screen as a member does and returns My page once it shows the member. */
	public static Mypage logIn(String username, String password) {
		Loginclass login = launch(Loginclass.class);
		((EditText) login.findViewById(R.id.txtuname)).setText(username);
		((EditText) login.findViewById(R.id.txtpass)).setText(password);
		((Button) login.findViewById(R.id.btnLogin)).performClick();
		Mypage mypage = follow(awaitNextScreen(login));
		waitFor("my page", () -> text(mypage, R.id.txtusername).length() > 0);
		return mypage;
	}
}
