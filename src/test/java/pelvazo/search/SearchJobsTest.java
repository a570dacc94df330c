/*
 * Drives the search screens through their widgets as a user would, and reads the answers back from
 * views and dialogs. Each test logs in, or opens search from the login screen, then taps controls
 * and waits on the JobSupport helpers for the next screen and for background loading. The static
 * steps build on one another. openSearch or openSearchLoggedOut gives a Search screen, choose and
 * pick set the filters, quickSearch taps the search button and follows to the results, and rows,
 * row and names read the filled list. A message box is read and closed by answer, while a question
 * dialog is read by question and answered by press.
 */
package pelvazo.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import apps.pelvazo.JobSupport;
import apps.pelvazo.Loginclass;
import apps.pelvazo.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import pelvazo.interestmessages.Sendmessage;
import pelvazo.mypage.Mypage;
import pelvazo.mypage.ViewProfile;
import pelvazo.searchresult.Search_Result;
import pelvazo.viewphoto.GalleryUrlActivity;

/** Quick search, search by ID, and what a result row or the member summary opens. */
@Config(qualifiers = "h2000dp")
public class SearchJobsTest extends JobSupport {

	@Test
	public void quickSearchListsTheMatchingMembersOfTheOtherSex() {
		// Logged in as PV1001, so the expected rows are other members; two ticked denominations
		// plus photo-only leave two rows.
		Search search = openSearch(logIn("PV1001", "anna1001"));
		choose(search, R.id.DenomSpiner, "Jacobite", "Latin");
		((CheckBox) search.findViewById(R.id.checkphoto)).setChecked(true);

		// Each expected string is built by rows: member ID, name, user id, age and height,
		// religion, occupation, then the photo flag.
		assertEquals(List.of("PV1002 Joel Mathew 1002 29yrs ,172cm Latin Site engineer with a construction company photo",
				"PV1006 George Abraham 1006 28yrs ,168cm Jacobite Clerk in a state government office photo"), rows(quickSearch(search)));
	}

	@Test
	public void quickSearchSendsEveryChoiceAndSaysWhenNothingMatches() {
		// Logged out, so the search carries no logged-in member; the female radio button and the
		// photo box are the only choices.
		Search search = openSearchLoggedOut();
		search.findViewById(R.id.radiofemale).performClick();
		((CheckBox) search.findViewById(R.id.checkphoto)).setChecked(true);
		// anonymous defaults 18-40 years, 140-180 cm; only live memberships, and no protected photo (not PV1003, nor PV1007 under verification)
		assertEquals(List.of("PV1001", "PV1005"), names(rows(quickSearch(search))));

		// pick matches entries by their exact text, so each value must appear verbatim in that
		// spinner's list.
		pick(search, R.id.spinneragefrom, "25");
		pick(search, R.id.spinnerageto, "26");
		pick(search, R.id.spinnerhgtfrom, "158");
		pick(search, R.id.spinnerhgtto, "160");
		// choose ends by comparing the button text with the items joined in the order given here.
		choose(search, R.id.QualSpinner, "Graduate", "Post Graduate");
		choose(search, R.id.Occupation_spinner1, "Accountant", "Teacher");
		choose(search, R.id.nativespinner, "Kottayam");
		choose(search, R.id.Spinnerwork, "Ernakulam");
		// With every filter combined, only PV1001 is left of the two earlier matches.
		assertEquals(List.of("PV1001"), names(rows(quickSearch(search))));

		choose(search, R.id.MarialSpinner, "Divorcee");
		// A search with no match still goes through quickSearch; the message box is then read and
		// closed by answer.
		quickSearch(search);
		// The apostrophe is U+2019, so a plain ASCII quote would not match.
		assertEquals("Sorry! We couldn\u2019t find any results to suit your search criteria..!", answer());
	}

	@Test
	public void searchByIdOpensTheMemberSummaryWithPhoto() {
		// PV1002 looks up PV1001 through the Search By ID tab.
		MemberSearch summary = summaryOf(logIn("PV1002", "joel1002"), "PV1001");

		// The five fields are joined with single spaces, so the double space means ageheight or
		// denom carries a blank of its own.
		assertEquals("PV1001 Anna Varghese 26 yrs ,160 cm  Syro Malabar M.Com", text(summary, R.id.username) + " "
				+ text(summary, R.id.userfullname) + " " + text(summary, R.id.ageheight) + " " + text(summary, R.id.denom) + " "
				+ text(summary, R.id.education));
		ImageView photo = (ImageView) summary.findViewById(R.id.memberphoto);
		// The photo arrives asynchronously, so this polls until the view holds a bitmap 120 pixels
		// wide.
		waitFor("the member's photo", () -> ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 120);
	}

	@Test
	public void summaryOpenedWithoutAPhotoPasswordShowsThePhoto() {
		logIn("PV1002", "joel1002");
		// The summary is launched directly with username, ImagePath and Searchuserid extras only,
		// and no photo-password extra.
		MemberSearch summary = launch(MemberSearch.class, new Intent(RuntimeEnvironment.getApplication(), MemberSearch.class)
				.putExtra("username", "PV1001").putExtra("ImagePath", "1001.jpg").putExtra("Searchuserid", "1001"));
		ImageView photo = (ImageView) summary.findViewById(R.id.memberphoto);
		waitFor("the member's photo", () -> ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 120);
	}

	@Test
	public void leavingTheResultsWhileTheyLoadClosesTheProgress() {
		// Only the Sex extra is given to the results screen.
		leaveWhileLoading(Search_Result.class, new Intent(RuntimeEnvironment.getApplication(), Search_Result.class).putExtra("Sex", "F"));
	}

	@Test
	public void searchByIdAnswersUnknownHiddenDeletedSameGenderAndBlocked() {
		Search search = openSearchLoggedOut();
		assertEquals("No Such User Exists...!", byId(search, "PV9999"));
		// An empty ID gets the same answer as an unknown one.
		assertEquals("No Such User Exists...!", byId(search, ""));
		assertEquals("The profile is hidden/currently unavailable", byId(search, "PV1008"));
		assertEquals("The profile is deleted/currently unavailable", byId(search, "PV1013"));

		// The same-gender and blocked answers need a logged-in member, so a fresh Search is opened
		// as PV1002.
		search = openSearch(logIn("PV1002", "joel1002"));
		assertEquals("You can't search same gender", byId(search, "PV1004"));
		assertEquals("You have blocked this member", byId(search, "PV1007"));
	}

	@Test
	public void rowAndSummaryOpenFullProfileMessageAndAlbum() {
		Mypage page = logIn("PV1002", "joel1002");
		// A quick search with no filters set, so PV1001 must be among PV1002's results for row to
		// find it.
		Search_Result result = quickSearch(openSearch(page));
		View row = row(result, "PV1001");
		assertOpens(result, row.findViewById(R.id.btnviewprofile), ViewProfile.class, "Searchuserid");
		assertOpens(result, row.findViewById(R.id.btnsendmessage), Sendmessage.class, "Searchuserid");
		// The album opened from the row photo is followed, and "1/2" shows that member 1001 has
		// two photos.
		GalleryUrlActivity album = follow(assertOpens(result, row.findViewById(R.id.textViewUser1), GalleryUrlActivity.class, "userid"));
		waitFor("the album", () -> text(album, R.id.pageno).equals("1/2"));

		// The summary screen offers the same three destinations as a result row.
		MemberSearch summary = summaryOf(page, "PV1001");
		assertOpens(summary, summary.findViewById(R.id.txtfullprofile), ViewProfile.class, "Searchuserid");
		assertOpens(summary, summary.findViewById(R.id.txtsendmsg), Sendmessage.class, "Searchuserid");
		assertOpens(summary, summary.findViewById(R.id.memberphoto), GalleryUrlActivity.class, "userid");
	}

	@Test
	public void loggedOutMustLogInAndHiddenOrProtectedAreRefused() {
		Search search = openSearchLoggedOut();
		searchById(search, "PV1001");
		// Logged out, the search by ID still opens the summary; each of its three targets must ask
		// to log in first.
		MemberSearch summary = follow(awaitNextScreen(search));
		assertLogInAsked(summary, summary.findViewById(R.id.txtfullprofile), "You Must Login To See The Profile Details");
		assertLogInAsked(summary, summary.findViewById(R.id.txtsendmsg), "You Must Login To Send Message");
		assertLogInAsked(summary, summary.findViewById(R.id.memberphoto), "You Must Login To See The Album");
		// Female is chosen so that PV1001 appears in the results; row throws if it does not.
		search.findViewById(R.id.radiofemale).performClick();
		Search_Result result = quickSearch(search);
		View row = row(result, "PV1001");
		assertLogInAsked(result, row.findViewById(R.id.btnviewprofile), "You Must Login To See The Profile Details");
		assertLogInAsked(result, row.findViewById(R.id.btnsendmessage), "You Must Login To Send Message");
		assertLogInAsked(result, row.findViewById(R.id.textViewUser1), "You Must Login To See The Album");

		// PV1008 is the hidden profile from the by-ID test, so the refusals below come from the
		// viewer's own profile being hidden.
		Mypage page = logIn("PV1008", "vincent1008");
		summary = summaryOf(page, "PV1001");
		summary.findViewById(R.id.txtfullprofile).performClick();
		assertEquals("Sorry! You can\u2019t view this profile since your profile is hidden", answer());
		summary.findViewById(R.id.txtsendmsg).performClick();
		assertEquals("Sorry! You can\u2019t send message since your profile is hidden", answer());
		result = quickSearch(openSearch(page));
		row(result, "PV1001").findViewById(R.id.btnviewprofile).performClick();
		assertEquals("Sorry! You can\u2019t view this profile since your profile is hidden", answer());
		// PV1003's photo is password protected, so tapping its row photo gives a message instead
		// of the album.
		row(result, "PV1003").findViewById(R.id.textViewUser1).performClick();
		assertEquals("This Photo Is Password Protected", answer());
	}

	// ---- shared steps, as a user takes them

	public static Search openSearch(Mypage page) {
		// Tapping Search on My page starts the Search screen, which follow turns into the running
		// activity.
		page.findViewById(R.id.search).performClick();
		return follow(awaitNextScreen(page));
	}

	public static Search openSearchLoggedOut() {
		// A fresh login screen; its search icon opens Search without logging in.
		Loginclass login = launch(Loginclass.class);
		login.findViewById(R.id.imgsearch).performClick();
		return follow(awaitNextScreen(login));
	}

	/** My page -> Search -> the "Search By ID" tab -> the member's summary. */
	public static MemberSearch summaryOf(Mypage page, String id) {
		Search search = openSearch(page);
		searchById(search, id);
		return follow(awaitNextScreen(search));
	}

	/**
	 * The second tab (index 1) is Search By ID; the ID is typed before its button is tapped.
	 */
	static void searchById(Search search, String id) {
		((TabHost) search.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
		((EditText) search.findViewById(R.id.txtuname)).setText(id);
		search.findViewById(R.id.btnSearchid).performClick();
	}

	/**
	 * Only for IDs whose answer is a message box rather than a new screen.
	 */
	static String byId(Search search, String id) {
		searchById(search, id);
		return answer();
	}

	/** The message box's text once shown; the user then closes it with OK. */
	public static String answer() {
		String text = awaitMessage();
		// OK is tapped on the latest dialog before the text is returned.
		ShadowDialog.getLatestDialog().findViewById(R.id.OkButton).performClick();
		return text;
	}

	/** The question dialog once shown (not the progress dialog, itself an AlertDialog). */
	public static AlertDialog question() {
		// ProgressDialog is a subclass of AlertDialog, so without the instanceof check a showing
		// progress dialog would be taken for the question.
		waitFor("a question", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Taps a button of a dialog and lets its answer run. */
	public static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Waiting until the dialog is gone means its button handler has run before the caller goes
		// on.
		waitFor("the dialog to close", () -> !dialog.isShowing());
	}

	static Intent awaitNextScreen(Activity from, Runnable tap) {
		// The tap runs first, so the screen it starts is the one awaited.
		tap.run();
		return awaitNextScreen(from);
	}

	/** Taps and checks that the screen opened is for member 1001. */
	static Intent assertOpens(Activity from, View tapped, Class<?> screen, String extra) {
		Intent next = awaitNextScreen(from, tapped::performClick);
		// The screen is checked by the class name in the intent's component, and the extra must be
		// "1001", so callers tap controls of member PV1001.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		assertEquals("1001", next.getStringExtra(extra));
		return next;
	}

	static void assertLogInAsked(Activity from, View tapped, String message) {
		tapped.performClick();
		AlertDialog dialog = question();
		// The message is read through Robolectric's shadow of the dialog; pressing its positive
		// button must lead to Loginclass.
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		Intent next = awaitNextScreen(from, () -> press(dialog, AlertDialog.BUTTON_POSITIVE));
		assertEquals(Loginclass.class.getName(), next.getComponent().getClassName());
	}

	/** Opens a multi-choice list once the service has filled it, ticks the items (in list order), presses OK, reads the button. */
	static void choose(Search search, int button, String... items) {
		Button b = (Button) search.findViewById(button);
		// The button gets its click listener only once the choices are in, so tapping earlier
		// would open nothing.
		waitFor("the choices", () -> shadowOf(b).getOnClickListener() != null);
		b.performClick();
		AlertDialog dialog = question();
		ListView list = dialog.getListView();
		ListAdapter options = list.getAdapter();
		for (String item : items) {
			int i = 0;
			while (!options.getItem(i).toString().equals(item))
				i++;
			// In a multi-choice list a click toggles the item's tick, so each item must be named
			// once.
			list.performItemClick(options.getView(i, null, list), i, i);
		}
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		// The button shows the ticked items comma-joined with a trailing space, e.g.
		// "Jacobite,Latin ".
		assertEquals(String.join(",", items) + " ", b.getText().toString());
	}

	static void pick(Search search, int spinner, String value) {
		Spinner s = (Spinner) search.findViewById(spinner);
		int i = 0;
		while (!s.getItemAtPosition(i).toString().equals(value))
			i++;
		// The spinner is set by the index of the matching entry, found by scanning from 0.
		s.setSelection(i);
	}

	static void clickSearch(Search search) {
		((TabHost) search.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(0).performClick();
		// RadioButton and CheckBox extend Button, so they are excluded; each remaining touchable
		// Button whose text is the search string gets clicked.
		for (View v : search.findViewById(R.id.tabsearch).getTouchables())
			if (v instanceof Button && !(v instanceof RadioButton) && !(v instanceof CheckBox)
					&& ((Button) v).getText().toString().equals(search.getString(R.string.search)))
				v.performClick();
	}

	static Search_Result quickSearch(Search search) {
		return follow(awaitNextScreen(search, () -> clickSearch(search)));
	}

	/** The rows once all are filled: member ID, names, age and height, religion, occupation, and whether a photo shows. */
	static List<String> rows(Search_Result result) {
		ListView list = result.getListView();
		// ListView makes child views only for rows on screen, so the tall h2000dp configuration
		// keeps every row a child. A non-empty username in the last child marks the rows as
		// filled.
		waitFor("the rows", () -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount()
				&& text(list.getChildAt(list.getChildCount() - 1), R.id.txtusername).length() > 0);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// The textViewUser1 view is the row's photo; a drawable with no bitmap counts as "no
			// photo".
			BitmapDrawable photo = (BitmapDrawable) ((ImageView) row.findViewById(R.id.textViewUser1)).getDrawable();
			rows.add(text(row, R.id.txtusername) + " " + text(row, R.id.textViewUser) + " " + text(row, R.id.textViewUserid) + " "
					+ text(row, R.id.txtageheight) + " " + text(row, R.id.txtrelegion) + " " + text(row, R.id.txtoccupation)
					+ (photo.getBitmap() != null ? " photo" : " no photo"));
		}
		return rows;
	}

	static List<String> names(List<String> rows) {
		List<String> names = new ArrayList<>();
		for (String row : rows)
			names.add(row.split(" ")[0]);
		return names;
	}

	/** The filled row of that member. */
	static View row(Search_Result result, String username) {
		// Waits for the rows to fill before searching them.
		rows(result);
		ListView list = result.getListView();
		for (int i = 0; i < list.getChildCount(); i++)
			if (text(list.getChildAt(i), R.id.txtusername).equals(username))
				return list.getChildAt(i);
		throw new AssertionError("no row for " + username);
	}

	static String text(View view, int id) {
		// Throws ClassCastException if the view with that id is not a TextView.
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
