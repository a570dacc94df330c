/*
 * Checks the profile-visit counts screen and the lists behind its four labels. It also covers what
 * free members and zero counts get instead of a list, and leaving while the counts load. COUNTS
 * and LABELS are parallel arrays: index i holds a count field and the label that opens its list.
 * Their order is primarybyme, whoprimary, contactbyme, whocontact, which matches the typeofmsg
 * each label sends.
 */
package pelvazo.profilevisit;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static pelvazo.interestmessages.InterestMessagesJobsTest.box;
import static pelvazo.interestmessages.InterestMessagesJobsTest.names;
import static pelvazo.interestmessages.InterestMessagesJobsTest.open;
import static pelvazo.interestmessages.InterestMessagesJobsTest.rows;
import static pelvazo.interestmessages.InterestMessagesJobsTest.settle;
import static pelvazo.interestmessages.InterestMessagesJobsTest.texts;

import android.app.AlertDialog;
import android.content.Intent;

import apps.pelvazo.JobSupport;
import apps.pelvazo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import pelvazo.interestmessages.InterestMessagedetails;
import pelvazo.mypage.Mypage;

public class ProfileVisitJobsTest extends JobSupport {
	static final int[] COUNTS = { R.id.txtprimarybyme, R.id.txtwhoprimary, R.id.txtcontactbyme, R.id.txtwhocontact };
	static final int[] LABELS = { R.id.textprimarybyme, R.id.textwhoprimary, R.id.textcontactbyme, R.id.textwhocontact };

	/**
	 * Opens the screen from a fresh login and settles it, so tests read the counts only after they
	 * are in place.
	 */
	static Profilevisit visits(String member, String password) {
		Profilevisit visits = open(logIn(member, password), R.id.profilevisit);
		settle();
		return visits;
	}

	@Test
	public void visitCountsOpenTheirLists() {
		Profilevisit visits = visits("PV1001", "anna1001");
		// The four counts are joined by spaces in COUNTS order.
		assertEquals("2 3 1 3", texts(visits, COUNTS));
		String[] kinds = { "primarybyme", "whoprimary", "contactbyme", "whocontact" };
		String[][] members = { { "PV1002", "PV1004" }, { "PV1004", "PV1002", "PV1015" }, { "PV1002" }, { "PV1004", "PV1002", "PV1015" } };
		// Each label starts InterestMessagedetails with its kind as typeofmsg. Each list must hold
		// exactly the members expected for that kind, e.g. three for whoprimary, matching its
		// count of 3.
		for (int i = 0; i < kinds.length; i++) {
			visits.findViewById(LABELS[i]).performClick();
			Intent intent = awaitNextScreen(visits);
			assertEquals(kinds[i], intent.getStringExtra("typeofmsg"));
			InterestMessagedetails list = follow(intent);
			assertEquals(asList(members[i]), names(rows(list, null)));
		}
	}

	@Test
	public void freeMembersMayNotSeeWhoVisitedAndZeroCountsGiveTheirMessages() {
		Profilevisit visits = visits("PV1006", "george1006");
		// For a free member, the two who-labels show a paid-only dialog. Pressing its positive
		// button must start no screen.
		for (int label : new int[] { R.id.textwhoprimary, R.id.textwhocontact }) {
			visits.findViewById(label).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Only paid members are able to view these details. Upgrade your profile now and view visitors list today..!",
					shadowOf(dialog).getMessage().toString());
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			assertNull(shadowOf(visits).getNextStartedActivity());
		}
		// George's own counts are zero, so these labels give a message instead of a list.
		visits.findViewById(R.id.textprimarybyme).performClick();
		assertEquals("Sorry! No Profiles Visited", box());
		visits.findViewById(R.id.textcontactbyme).performClick();
		assertEquals("Sorry! No Contact Details Visited", box());

		visits = visits("PV1015", "jomon1015");
		// PV1015 gets past the paid-only check, but has a whoprimary count of 0, so that label
		// gives the empty message.
		assertEquals("1 0 6 1", texts(visits, COUNTS));
		visits.findViewById(R.id.textwhoprimary).performClick();
		assertEquals("Sorry! Nobody Visited Your Profile", box());
	}

	@Test
	public void leavingWhileTheCountsLoadTakesTheProgressDialogAlong() {
		Mypage mypage = logIn("PV1001", "anna1001");
		mypage.findViewById(R.id.profilevisit).performClick();
		// leaveWhileLoading is handed the screen class and the intent Mypage started.
		leaveWhileLoading(Profilevisit.class, awaitNextScreen(mypage));
	}
}
