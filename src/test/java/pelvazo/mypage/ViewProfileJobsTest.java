/*
 * Checks ViewProfile as reached from a member summary. It covers the fields and partner
 * preferences shown, the visit being counted, and how family details, contact details and
 * bookmarking depend on membership and daily limits. fullProfile takes the PV-prefixed username
 * and returns only once the profile's username field shows it. viewContact answers the recording
 * question with Yes on every call, so each call goes on to the limit check.
 */
package pelvazo.mypage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static pelvazo.search.SearchJobsTest.answer;
import static pelvazo.search.SearchJobsTest.press;
import static pelvazo.search.SearchJobsTest.question;
import static pelvazo.search.SearchJobsTest.summaryOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import apps.pelvazo.JobSupport;
import apps.pelvazo.R;

import org.junit.Test;

import pelvazo.profilevisit.Profilevisit;
import pelvazo.search.MemberSearch;

/** A member's full profile (ViewProfile). */
public class ViewProfileJobsTest extends JobSupport {

	@Test
	public void fullProfileIsShownAndTheVisitRecorded() {
		Mypage page = logIn("PV1002", "joel1002");
		ViewProfile profile = fullProfile(page, "PV1005");

		assertEquals("PV1005 Female 24 (2002-09-02) 155 cm Catholic Upper Middle Class", text(profile, R.id.txtusername) + " "
				+ text(profile, R.id.txtgender) + " " + text(profile, R.id.txtage) + " " + text(profile, R.id.txtheight) + " "
				+ text(profile, R.id.txtcommunity) + " " + text(profile, R.id.txtfamily));
		// her partner preferences: unmarried, of a middle or an upper middle class family
		assertEquals("Unmarried", text(profile, R.id.txtmariallook));
		// A preference with several values comes back as one comma-separated string with no
		// spaces.
		assertEquals("Middle Class,Upper Middle Class", text(profile, R.id.txtreqfamily));
		ImageView photo = (ImageView) profile.findViewById(R.id.profpic);
		// A width of 120 is the service photo's, so the wait ends once it has replaced the loader
		// image.
		waitFor("the photo", () -> ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 120);

		page.findViewById(R.id.profilevisit).performClick();
		Profilevisit visits = follow(awaitNextScreen(page));
		// Opening the visits screen from the same Mypage shows the visit just made; the count is
		// polled because it loads after the screen opens.
		waitFor("the visit counted", () -> text(visits, R.id.txtprimarybyme).equals("3"));
	}

	@Test
	public void familyAndContactFollowMembershipAndLimitsAndBookmarkIsStored() {
		ViewProfile profile = fullProfile(logIn("PV1006", "george1006"), "PV1005");
		// For the free member George, family and contact both give the same paid-only answer.
		String paidOnly = "Only paid members can able to view these details. Upgrade your profile now and contact this member today";
		profile.findViewById(R.id.textfamily).performClick();
		assertEquals(paidOnly, answer());
		profile.findViewById(R.id.textcontact).performClick();
		assertEquals(paidOnly, answer());

		ViewProfile paid = fullProfile(logIn("PV1002", "joel1002"), "PV1005");
		paid.findViewById(R.id.textfamily).performClick();
		assertEquals(View.VISIBLE, paid.findViewById(R.id.familydetails).getVisibility());
		assertEquals("Varkey Joseph", text(paid, R.id.txtfathername));
		// Two contact views are left today: the heading counts down 1 and then 0. textprimary is
		// tapped between rounds so that contact can be tapped again.
		for (String left : new String[] { "1", "0" }) {
			viewContact(paid);
			waitFor("the contact details", () -> text(paid, R.id.txthead).equals("Contact details of " + left + " profile can be viewed today"));
			assertEquals(View.VISIBLE, paid.findViewById(R.id.contactdetails).getVisibility());
			assertEquals("9000001005", text(paid, R.id.txtmob1));
			paid.findViewById(R.id.textprimary).performClick();
		}
		// A third view in the same day goes past the limit.
		viewContact(paid);
		assertEquals("You exceeded the maximum number of contact details you can view today!!!", answer());
		paid.findViewById(R.id.textbookmark).performClick();
		assertEquals("You have Successfully shortlisted this profile !!!", answer());
		paid.findViewById(R.id.textbookmark).performClick();
		assertEquals("This profile is already in your bookmarks", answer());

		// For PV1015 the refusal concerns the membership package's total, not today's count.
		viewContact(fullProfile(logIn("PV1015", "jomon1015"), "PV1001"));
		assertEquals("As per the membership package you exceeded the maximum number of contact details!!!", answer());
	}

	/** The member summary's "view full profile", once the profile has arrived. */
	static ViewProfile fullProfile(Mypage page, String id) {
		MemberSearch summary = summaryOf(page, id);
		summary.findViewById(R.id.txtfullprofile).performClick();
		ViewProfile profile = follow(awaitNextScreen(summary));
		waitFor("the profile", () -> text(profile, R.id.txtusername).equals(id));
		return profile;
	}

	/** Taps contact details and answers the "will be recorded" question with Yes. */
	static void viewContact(ViewProfile profile) {
		profile.findViewById(R.id.textcontact).performClick();
		AlertDialog dialog = question();
		assertEquals("Kindly note that the details you wish to view will be recorded.Are you sure, you wish to view contact details?",
				shadowOf(dialog).getMessage().toString());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
	}
}
