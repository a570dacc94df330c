/*
 * Checks Profilefilter's settings pages. It covers alert and filter choices being loaded, changed,
 * saved and shown again on a new screen, and the hide-reason field. It also checks the
 * password-change rules, ending with a login under the new password. openSettings waits until the
 * email field is filled and one filter radio is checked, which shows the stored settings have been
 * applied. press finds a button by its label text, because the pages' buttons carry no id.
 */
package pelvazo.profilefilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import apps.pelvazo.JobSupport;
import apps.pelvazo.R;

import java.util.ArrayList;

import pelvazo.mypage.Mypage;
import stubserver.MatchService;

import org.junit.Test;

/** Profile settings (Profilefilter on CustomPagerAdapter's pages). */
public class ProfileSettingsTest extends JobSupport {

	static Profilefilter openSettings(Mypage mypage) {
		mypage.findViewById(R.id.profilsettings).performClick();
		Profilefilter settings = follow(awaitNextScreen(mypage));
		waitFor("the settings", () -> text(settings, R.id.txtemailids).length() > 0
				&& (checked(settings, R.id.radiofilter1) || checked(settings, R.id.radiofilter2) || checked(settings, R.id.radiofilter3)));
		return settings;
	}

	static boolean checked(Activity screen, int id) {
		return ((RadioButton) screen.findViewById(id)).isChecked();
	}

	/** Presses the page's button that carries that label (the pages' buttons have no id). */
	static void press(Activity screen, int label) {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText searches every view in the window. Exactly one match is required, so a
		// label shared by two views fails the test instead of pressing either one.
		screen.getWindow().getDecorView().findViewsWithText(found, screen.getString(label), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		found.get(0).performClick();
	}

	@Test
	public void alertsAndFilterShowAndAreSaved() {
		Mypage mypage = logIn("PV1001", "anna1001");
		Profilefilter settings = openSettings(mypage);
		assertEquals("anna.1001@mail.example", text(settings, R.id.txtemailids));
		// Anna's stored choices are message options 2 and 3, filter 1 and notifications off.
		assertTrue(checked(settings, R.id.radiomsg2) && checked(settings, R.id.radiomsg3) && checked(settings, R.id.radiofilter1)
				&& checked(settings, R.id.radionotoff));

		// The alert changes are saved with the alerts button, and the filter change separately
		// with its own button.
		settings.findViewById(R.id.radiomsg1).performClick();
		settings.findViewById(R.id.radiomsg4).performClick();
		settings.findViewById(R.id.radionoton).performClick();
		press(settings, R.string.save_alerts);
		assertEquals("Your alert settings have been updated", awaitMessage());
		settings.findViewById(R.id.radiofilter2).performClick();
		press(settings, R.string.save_filter);
		// The filter answer is polled rather than read once, since it appears only after the
		// service replies.
		waitFor("the filter's answer", () -> "Your profile is now shown to paid members only".equals(messageShown()));

		// A second settings screen opened from the same Mypage must show the saved choices.
		Profilefilter again = openSettings(mypage);
		assertTrue(checked(again, R.id.radiomsg1) && checked(again, R.id.radiomsg4) && checked(again, R.id.radiofilter2)
				&& checked(again, R.id.radionoton));
		// With the service down, the same filter save reports the connectivity error instead.
		MatchService.down = true;
		press(again, R.string.save_filter);
		waitFor("the failure", () -> "Connectivity Error.Unable To Load Data..!".equals(messageShown()));
	}

	@Test
	public void hidePageAndPasswordPageFollowTheirRules() {
		Profilefilter settings = openSettings(logIn("PV1001", "anna1001"));
		TextView reason = (TextView) settings.findViewById(R.id.txtcustomhide);
		assertEquals("Visible", text(settings, R.id.txtuserstatus));
		assertEquals(View.GONE, reason.getVisibility());
		// The reason field shows only for the other-reason choice. Clicking other, hide1, other,
		// hide2 must give visible, gone, visible, gone, so the field also hides again after being
		// shown.
		int[] choices = { R.id.radiootherhide, R.id.radiohide1, R.id.radiootherhide, R.id.radiohide2 };
		int[] shown = { View.VISIBLE, View.GONE, View.VISIBLE, View.GONE };
		for (int i = 0; i < choices.length; i++) {
			settings.findViewById(choices[i]).performClick();
			assertEquals(shown[i], reason.getVisibility());
		}

		press(settings, R.string.save_password);
		// An empty form is refused at once with this message. The next two answers come from the
		// service and are polled.
		assertEquals("Please fill The Fields ", awaitMessage());
		((EditText) settings.findViewById(R.id.txtcurrent)).setText("anna");
		((EditText) settings.findViewById(R.id.txtpass)).setText("rose2026");
		((EditText) settings.findViewById(R.id.txtconfirmpass)).setText("rose2026");
		press(settings, R.string.save_password);
		waitFor("the service's refusal", () -> "Your current password is not correct".equals(messageShown()));
		((EditText) settings.findViewById(R.id.txtcurrent)).setText("anna1001");
		press(settings, R.string.save_password);
		waitFor("the change", () -> "Your password has been changed".equals(messageShown()));
		// Logging in with the new password confirms that the change took effect.
		logIn("PV1001", "rose2026");
	}

	@Test
	public void hiddenMemberSeesTheSettingsWithHiddenStatus() {
		Profilefilter settings = openSettings(logIn("PV1008", "vincent1008"));
		// PV1008's stored status is Hidden, and the page shows that status along with the stored
		// choices.
		waitFor("the hidden status", () -> text(settings, R.id.txtuserstatus).equals("Hidden"));
		assertTrue(checked(settings, R.id.radiomsg1) && checked(settings, R.id.radiomsg4) && checked(settings, R.id.radiofilter2));
	}
}
