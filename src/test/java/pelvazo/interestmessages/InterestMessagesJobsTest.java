/*
 * Tests the interest-messages screens on the stub service for several members. A login opens the
 * counts screen, each count opens a member list, and row buttons accept, decline, mark read, defer
 * or remind. Each action is then checked on both sides: the list reloads with new status and
 * buttons, the counts change, and the other member sees the reply after logging in. The helpers
 * wait on dialogs and adapters, because every screen loads in the background behind a progress
 * dialog.
 */
package pelvazo.interestmessages;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import apps.pelvazo.JobSupport;
import apps.pelvazo.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import pelvazo.mypage.Mypage;

/**
 * Shared helpers are public static so other job tests can reuse them.
 */
public class InterestMessagesJobsTest extends JobSupport {
	/**
	 * COUNTS and BUTTONS are parallel: index i pairs a count label with the button that opens the
	 * list of that kind, in the order of the kinds array below.
	 */
	static final int[] COUNTS = { R.id.txtintrstrecv, R.id.txtintrstsent, R.id.txtawaitreply, R.id.txtreplypending, R.id.txtiaccept,
			R.id.txtacptme, R.id.txtidecline, R.id.txtdeclineme };
	static final int[] BUTTONS = { R.id.intrstrecv, R.id.intrstsent, R.id.awaitreply, R.id.intrsreplypend, R.id.iaccept, R.id.acptme,
			R.id.idecline, R.id.declineme };

	/** Waits until the screen's background answer has come (its progress dialog closed). */
	public static void settle() {
		// Also true when no dialog was ever shown, so a screen without a progress dialog passes at
		// once.
		waitFor("the answer", () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d == null || !d.isShowing();
		});
	}

	/** Waits for a message box (it may lie under a later progress dialog), closes it with OK and returns its text. */
	public static String box() {
		// A one-element array lets the lambda keep its find. The scan keeps the last showing
		// dialog that has an OK button, which skips progress dialogs shown above or after it.
		Dialog[] box = new Dialog[1];
		waitFor("a message box", () -> {
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (d.isShowing() && d.findViewById(R.id.OkButton) != null)
					box[0] = d;
			return box[0] != null;
		});
		// The text is read before OK is tapped.
		String text = ((TextView) box[0].findViewById(R.id.TextView02)).getText().toString();
		box[0].findViewById(R.id.OkButton).performClick();
		return text;
	}

	/** Taps a label of the screen and opens the screen it starts. */
	public static <T extends Activity> T open(Activity from, int label) {
		from.findViewById(label).performClick();
		return follow(awaitNextScreen(from));
	}

	public static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Joins the label texts with single spaces: eight count labels reading 5, 4, 2, 2, 2, 1, 1 and
	 * 1 give "5 4 2 2 2 1 1 1".
	 */
	public static String texts(Activity screen, int... ids) {
		StringBuilder b = new StringBuilder();
		for (int id : ids)
			b.append(b.length() == 0 ? "" : " ").append(text(screen, id));
		return b.toString();
	}

	/** The rows of a member list once a list other than {@code before} is set and every row is filled. */
	public static List<View> rows(Activity list, ListAdapter before) {
		// Waits until the adapter is a different object from before and no row still reads
		// "Loading..." as its username. With null, any adapter will do; after an action, passing
		// the old adapter waits for the reload. Rows are built anew with getView(i, null, view),
		// not taken from the ListView's attached children.
		ListView view = (ListView) list.findViewById(R.id.listViewSearchResult);
		waitFor("the rows", () -> {
			ListAdapter a = view.getAdapter();
			if (a == before || a == null)
				return false;
			for (int i = 0; i < a.getCount(); i++)
				if (text(a.getView(i, null, view), R.id.txtusername).equals("Loading..."))
					return false;
			return true;
		});
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < view.getAdapter().getCount(); i++)
			rows.add(view.getAdapter().getView(i, null, view));
		return rows;
	}

	/**
	 * Returns the first row whose username matches; the AssertionError names a member that is
	 * absent.
	 */
	public static View row(List<View> rows, String member) {
		for (View r : rows)
			if (text(r, R.id.txtusername).equals(member))
				return r;
		throw new AssertionError(member + " not listed");
	}

	public static List<String> names(List<View> rows) {
		List<String> n = new ArrayList<String>();
		for (View r : rows)
			n.add(text(r, R.id.txtusername));
		return n;
	}

	public static ListAdapter adapter(Activity list) {
		return ((ListView) list.findViewById(R.id.listViewSearchResult)).getAdapter();
	}

	/**
	 * Opens the counts screen from My page and waits until its progress dialog has closed, so the
	 * counts are filled.
	 */
	public static InterstMessages counts(Mypage mypage) {
		InterstMessages counts = open(mypage, R.id.interestmessage);
		settle();
		return counts;
	}

	/**
	 * Lists the visible action labels in a fixed order of seven ids, comma-joined; each id must
	 * exist in the row or findViewById returns null and this throws.
	 */
	public static String shown(View row) {
		StringBuilder b = new StringBuilder();
		for (int id : new int[] { R.id.btnaccept, R.id.btndecline, R.id.btnrespondlater, R.id.btnreminder, R.id.txtviewmessage, R.id.btndelete,
				R.id.btnviewprofile })
			if (row.findViewById(id).getVisibility() == View.VISIBLE)
				b.append(b.length() == 0 ? "" : ",").append(((TextView) row.findViewById(id)).getText());
		return b.toString();
	}

	@Test
	public void countsOpenTheListsOfTheirKind() {
		InterstMessages counts = counts(logIn("PV1001", "anna1001"));
		// PV1001's eight counts, in COUNTS order.
		assertEquals("5 4 2 2 2 1 1 1", texts(counts, COUNTS));
		// The typeofmsg extra that each button sends, in BUTTONS order.
		String[] kinds = { "interestreceived", "interestsent", "awaitreply", "replypending", "iaccepted", "acceptme", "idecline", "declineme" };
		String[][] members = { { "PV1004", "PV1008", "PV1015", "PV1002", "PV1014" }, { "PV1008", "PV1015", "PV1004", "PV1010" },
				{ "PV1008", "PV1010" }, { "PV1004", "PV1008" }, { "PV1002", "PV1014" }, { "PV1004" }, { "PV1015" }, { "PV1015" } };
		for (int i = 0; i < kinds.length; i++) {
			counts.findViewById(BUTTONS[i]).performClick();
			Intent intent = awaitNextScreen(counts);
			assertEquals(kinds[i], intent.getStringExtra("typeofmsg"));
			InterestMessagedetails list = follow(intent);
			assertEquals(asList(members[i]), names(rows(list, null)));
			// The header reads the list length followed by "Profiles", such as "5 Profiles".
			assertEquals(members[i].length + " Profiles", text(list, R.id.searchtext));
		}
		// The first received row is PV1004, which carries a name, the message, a status and a
		// downloaded photo bitmap.
		View first = rows(open(counts, R.id.intrstrecv), null).get(0);
		assertEquals("Sebastian Thomas", text(first, R.id.txtfullname));
		assertEquals("I liked your profile. Please reply if you are interested.", text(first, R.id.textmessage));
		assertEquals("Not replied", text(first, R.id.txtstausofuser));
		assertNotNull(((BitmapDrawable) ((ImageView) first.findViewById(R.id.imageView3)).getDrawable()).getBitmap());
	}

	@Test
	public void zeroCountsGiveTheirMessages() {
		InterstMessages counts = counts(logIn("PV1005", "maria1005"));
		// PV1005 has two sent and two awaiting reply, and zero everywhere else.
		assertEquals("0 2 2 0 0 0 0 0", texts(counts, COUNTS));
		String[] sorry = { "Sorry! No Interest Messages Received", null, null, "Sorry! No Messages For Reply Pending",
				"Sorry! No Interest Messages Accepted By you", "Sorry! Nobody Accepted your Interest Messages",
				"Sorry! No Interest Messages Declined By you", "Sorry! Nobody Declined your Interest Messages" };
		// A zero count gives a sorry box instead of a list; the entries for the two non-zero
		// counts are null and skipped.
		for (int i = 0; i < sorry.length; i++)
			if (sorry[i] != null) {
				counts.findViewById(BUTTONS[i]).performClick();
				assertEquals(sorry[i], box());
			}
	}

	@Test
	public void acceptWithOwnTextReachesTheSender() {
		Mypage mypage = logIn("PV1001", "anna1001");
		InterstMessages counts = counts(mypage);
		counts.findViewById(R.id.intrstrecv).performClick();
		// The controller is kept so the list can be sent through its lifecycle once the reply is
		// sent.
		ActivityController<InterestMessagedetails> listing = Robolectric.buildActivity(InterestMessagedetails.class, awaitNextScreen(counts));
		InterestMessagedetails list = listing.setup().get();
		row(rows(list, null), "PV1004").findViewById(R.id.btnaccept).performClick();
		Intent intent = awaitNextScreen(list);
		assertEquals("1004", intent.getStringExtra("Searchuserid"));
		AcceptMessage accept = follow(intent);
		assertTrue(accept.findViewById(R.id.txtcustom).isShown());
		((EditText) accept.findViewById(R.id.txtcustom)).setText("Please call my father.");
		accept.findViewById(R.id.btnDisplay).performClick();
		assertEquals("You have accepted the interest message of Sebastian Thomas", box());
		ListAdapter before = adapter(list);
		// Leaving and returning to the list reloads it, giving a new adapter.
		listing.pause().stop().restart().resume();
		View answered = row(rows(list, before), "PV1004");
		// An accepted row shows its status and only View profile.
		assertEquals("Accepted View profile", text(answered, R.id.txtstausofuser) + " " + shown(answered));
		// The reply-pending count falls from 2 to 1 and I-accepted rises from 2 to 3.
		assertEquals("5 4 2 1 3 1 1 1", texts(counts(mypage), COUNTS));

		InterstMessages his = counts(logIn("PV1004", "sebastian1004"));
		assertEquals("1", text(his, R.id.txtacptme));
		View row = row(rows(open(his, R.id.acptme), null), "PV1001");
		// The sender sees the accepting member's own text as the message.
		assertEquals("Please call my father.", text(row, R.id.textmessage));
		assertEquals("Accepted", text(row, R.id.txtstausofuser));
	}

	@Test
	public void declineWithAReasonReachesTheSender() {
		Mypage mypage = logIn("PV1001", "anna1001");
		InterestMessagedetails list = open(counts(mypage), R.id.intrsreplypend);
		View row = row(rows(list, null), "PV1008");
		assertEquals("Will respond later", text(row, R.id.txtstausofuser));
		// A row awaiting a reply offers Accept, Decline and View profile, without Respond later.
		assertEquals("Accept,Decline,View profile", shown(row));
		row.findViewById(R.id.btndecline).performClick();
		DeclineMessage decline = follow(awaitNextScreen(list));
		// The second preset reason becomes the message that the sender sees.
		decline.findViewById(R.id.radiomsg2).performClick();
		decline.findViewById(R.id.btnDisplay).performClick();
		assertEquals("You have declined the interest message of Vincent Jacob", box());
		// The reply-pending count falls from 2 to 1 and I-declined rises from 1 to 2.
		assertEquals("5 4 2 1 2 1 2 1", texts(counts(mypage), COUNTS));

		InterstMessages his = counts(logIn("PV1008", "vincent1008"));
		View mine = row(rows(open(his, R.id.declineme), null), "PV1001");
		assertEquals("Sorry, I am not interested at present.", text(mine, R.id.textmessage));
		assertEquals("Declined", text(mine, R.id.txtstausofuser));
	}

	@Test
	public void freeMemberAcceptsWithAPresetReply() {
		Intent send = new Intent(RuntimeEnvironment.getApplication(), Sendmessage.class).putExtra("Searchuserid", "1006");
		logIn("PV1001", "anna1001");
		// Sends a preset interest from PV1001 to member 1006, named by the Searchuserid extra.
		Sendmessage sendmessage = launch(Sendmessage.class, send);
		sendmessage.findViewById(R.id.radiomsg1).performClick();
		sendmessage.findViewById(R.id.btnDisplay).performClick();
		assertEquals("Message has been sent Successfully", box());

		InterestMessagedetails list = open(counts(logIn("PV1006", "george1006")), R.id.intrstrecv);
		row(rows(list, null), "PV1001").findViewById(R.id.btnaccept).performClick();
		AcceptMessage accept = follow(awaitNextScreen(list));
		// The custom text field is gone for this member, so only a preset reply can be chosen.
		assertEquals(View.GONE, accept.findViewById(R.id.txtcustom).getVisibility());
		accept.findViewById(R.id.radiomsg3).performClick();
		accept.findViewById(R.id.btnDisplay).performClick();
		assertEquals("You have accepted the interest message of Anna Varghese", box());

		InterstMessages hers = counts(logIn("PV1001", "anna1001"));
		// PV1001's accepted-me count rises from 1 to 2.
		assertEquals("2", text(hers, R.id.txtacptme));
		View row = row(rows(open(hers, R.id.acptme), null), "PV1006");
		assertEquals("We are interested in your profile. Kindly contact my family.", text(row, R.id.textmessage));
	}

	@Test
	public void rowActionsFitTheirRowsAndReloadTheList() {
		InterstMessages counts = counts(logIn("PV1001", "anna1001"));
		InterestMessagedetails received = open(counts, R.id.intrstrecv);
		List<View> rows = rows(received, null);
		// An unread, unanswered received row offers all five actions, while PV1014's row offers
		// only View profile.
		assertEquals("Accept,Decline,Respond later,Mark as read,View profile", shown(row(rows, "PV1004")));
		assertEquals("View profile", shown(row(rows, "PV1014")));

		ListAdapter before = adapter(received);
		row(rows, "PV1004").findViewById(R.id.txtviewmessage).performClick();
		assertEquals("Message marked as read", box());
		rows = rows(received, before);
		assertEquals("Read", text(row(rows, "PV1004"), R.id.txtreadstatus));
		// Once read, Mark as read disappears and the other actions stay.
		assertEquals("Accept,Decline,Respond later,View profile", shown(row(rows, "PV1004")));

		before = adapter(received);
		row(rows, "PV1004").findViewById(R.id.btnrespondlater).performClick();
		assertEquals("You will respond later to the interest message of Sebastian Thomas", box());
		rows = rows(received, before);
		assertEquals("Will respond later", text(row(rows, "PV1004"), R.id.txtstausofuser));
		// After Respond later, that action is gone as well.
		assertEquals("Accept,Decline,View profile", shown(row(rows, "PV1004")));

		InterestMessagedetails sent = open(counts, R.id.intrstsent);
		rows = rows(sent, null);
		// On sent rows, only PV1008's offers a reminder; PV1004's offers none.
		assertEquals("Send reminder,View profile", shown(row(rows, "PV1008")));
		assertEquals("View profile", shown(row(rows, "PV1004")));
		before = adapter(sent);
		row(rows, "PV1008").findViewById(R.id.btnreminder).performClick();
		assertEquals("Reminder has been sent successfully", box());
		rows = rows(sent, before);
		// A second reminder to the same member is refused with its own message.
		row(rows, "PV1008").findViewById(R.id.btnreminder).performClick();
		assertEquals("You have already sent a reminder to this member", box());

		// no reminder once the member chose to respond later (PV1003), none to a member one blocked (PV1007)
		rows = rows(open(counts(logIn("PV1002", "joel1002")), R.id.intrstsent), null);
		assertEquals("View profile", shown(row(rows, "PV1003")));
		row(rows, "PV1007").findViewById(R.id.btnreminder).performClick();
		assertEquals("You have blocked this member", box());
	}
}
