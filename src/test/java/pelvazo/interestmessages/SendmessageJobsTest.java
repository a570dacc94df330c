/*
 * Drives the Sendmessage screen against the stub match service. It logs in as different stored
 * members and checks the dialog or message text that each send produces. One test follows a paid
 * member's own-text message through to the sent list, then sends again to reach the reminder
 * question. Another walks through each refusal the service gives and then a free member's preset
 * send. The last two cover an expired membership and a service that is down. Most sends go through
 * sendTo, which launches Sendmessage directly with a Searchuserid extra.
 */
package pelvazo.interestmessages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static pelvazo.search.SearchJobsTest.answer;
import static pelvazo.search.SearchJobsTest.press;
import static pelvazo.search.SearchJobsTest.question;
import static pelvazo.search.SearchJobsTest.summaryOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import apps.pelvazo.JobSupport;
import apps.pelvazo.R;
import apps.pelvazo.SessionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pelvazo.mypage.Mypage;
import pelvazo.search.MemberSearch;

import stubserver.MatchService;

/** Sending an interest message (Sendmessage). */
public class SendmessageJobsTest extends JobSupport {

	@Test
	public void paidMemberSendsOwnTextThenAReminder() {
		Mypage page = logIn("PV1002", "joel1002");
		MemberSearch summary = summaryOf(page, "PV1005");
		summary.findViewById(R.id.txtsendmsg).performClick();
		// follow turns the intent the summary started into the live Sendmessage screen. The
		// own-text field is visible here, so this paid member can type free text; for the free
		// member in the next test it is GONE.
		Sendmessage send = follow(awaitNextScreen(summary));
		EditText own = (EditText) send.findViewById(R.id.txtcustom);
		assertEquals(View.VISIBLE, own.getVisibility());
		own.setText("Hello Maria, shall our families meet?");
		send.findViewById(R.id.btnDisplay).performClick();
		assertEquals("Message has been sent Successfully", answer());
		page.findViewById(R.id.interestmessage).performClick();
		InterstMessages counts = follow(awaitNextScreen(page));
		// The counts arrive after the screen opens, so the test polls until the sent count reads 5
		// before opening the sent list.
		waitFor("the counts", () -> text(counts, R.id.txtintrstsent).equals("5"));
		counts.findViewById(R.id.intrstsent).performClick();
		InterestMessagedetails sent = follow(awaitNextScreen(counts));
		ListView list = (ListView) sent.findViewById(R.id.listViewSearchResult);
		// Polls until the first row of the sent list names the recipient, then checks that the row
		// carries exactly the text typed above.
		waitFor("the sent message", () -> list.getChildCount() > 0
				&& ((TextView) list.getChildAt(0).findViewById(R.id.txtusername)).getText().toString().equals("PV1005"));
		assertEquals("Hello Maria, shall our families meet?", ((TextView) list.getChildAt(0).findViewById(R.id.textmessage)).getText().toString());

		// Sends again from the same Sendmessage screen. A message to PV1005 now exists, so the
		// screen asks about a reminder, and Yes sends one.
		send.findViewById(R.id.btnDisplay).performClick();
		AlertDialog reminder = question();
		assertEquals("You have already sent a message to this candidate; do you want to send a message reminder?",
				shadowOf(reminder).getMessage().toString());
		press(reminder, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Reminder has been sent successfully", answer());
	}

	@Test
	public void sendAnswersEachRefusalAndFreeMembersSendPresets() {
		Mypage joel = logIn("PV1002", "joel1002");
		// Each call launches a fresh Sendmessage as joel for a different target. Each expected
		// string matches the stored relation with that member: accepted, declined, recent
		// unanswered message, or blocked by joel.
		assertEquals("This member has already accepted your interest message", sendTo(joel, "1001"));
		assertEquals("You have already sent an interest message and they have declined your interest", sendTo(joel, "1011"));
		assertEquals("Sorry..!You have already sent an interest message to this member. You can send a reminder after 15 days.",
				sendTo(joel, "1003"));
		assertEquals("Sorry..! You can't send message as you blocked this member!!!", sendTo(joel, "1007"));
		// The same target 1003 that gave joel the 15-day answer gives PV1004 the blocked-by-them
		// answer, so the reply depends on the sender as well as the target.
		assertEquals("Sorry..! You can't send message as the member blocked you!!!", sendTo(logIn("PV1004", "sebastian1004"), "1003"));
		assertEquals("You have already sent a reminder to this candidate, kindly wait patiently till you receive the response",
				sendTo(logIn("PV1001", "anna1001"), "1010"));
		// a free member who already sent two messages today
		assertEquals("Sorry! Your message send limit is exceeded. Upgrade your profile now and send unlimited messages",
				sendTo(logIn("PV1005", "maria1005"), "1006"));

		Mypage george = logIn("PV1006", "george1006");
		// George is a free member. The own-text field is GONE, so he picks a preset radio option
		// and then sends.
		Sendmessage send = launch(Sendmessage.class, new Intent(george, Sendmessage.class).putExtra("Searchuserid", "1005"));
		assertEquals(View.GONE, send.findViewById(R.id.txtcustom).getVisibility());
		send.findViewById(R.id.radiomsg3).performClick();
		send.findViewById(R.id.btnDisplay).performClick();
		assertEquals("Message has been sent Successfully", answer());
	}

	@Test
	public void aMembershipThatMaySendNoMoreIsAskedToUpgrade() {
		// PV1011's paid membership has expired (EP)
		new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("1011", "PV1011", "EP", "F", "F", "28", "159", "lincy1011");
		// The session was written directly with membership type EP, so Sendmessage opens without a
		// login screen. The refusal is read as a question dialog, not through answer().
		Sendmessage send = launch(Sendmessage.class, new Intent(RuntimeEnvironment.getApplication(), Sendmessage.class).putExtra("Searchuserid", "1002"));
		send.findViewById(R.id.btnDisplay).performClick();
		assertEquals("Upgrade your membership status to send message...!", shadowOf(question()).getMessage().toString());
	}

	@Test
	public void aSendTheServiceNeverAnswersIsTold() {
		Mypage joel = logIn("PV1002", "joel1002");
		// The service is set down only after login succeeded, so only the send goes unanswered and
		// the screen shows its slow-connection text.
		MatchService.down = true;
		assertEquals("Your Internet Connection Is Too Slow...!", sendTo(joel, "1005"));
	}

	/** Opens Sendmessage for the member as the profile screens do, sends the preset message and returns the answer. */
	static String sendTo(Mypage page, String userid) {
		// The Searchuserid extra takes the bare number, not the PV-prefixed username that
		// summaryOf is given.
		Sendmessage send = launch(Sendmessage.class, new Intent(page, Sendmessage.class).putExtra("Searchuserid", userid));
		send.findViewById(R.id.btnDisplay).performClick();
		return answer();
	}
}
