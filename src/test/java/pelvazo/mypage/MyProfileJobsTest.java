/*
 * Checks the member's own profile screen (Mydetails) with its tabs, photo and album. It also
 * checks bookmarking a profile and deleting it from the bookmark list, and the answers for a
 * duplicate bookmark and an empty list. The navigation and list reading come from helpers shared
 * with InterestMessagesJobsTest: open is given a screen and a view id and returns the screen that
 * click leads to. The expected strings passed through texts are the given fields' texts joined by
 * single spaces, in the order of the ids.
 */
package pelvazo.mypage;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pelvazo.interestmessages.InterestMessagesJobsTest.adapter;
import static pelvazo.interestmessages.InterestMessagesJobsTest.box;
import static pelvazo.interestmessages.InterestMessagesJobsTest.counts;
import static pelvazo.interestmessages.InterestMessagesJobsTest.names;
import static pelvazo.interestmessages.InterestMessagesJobsTest.open;
import static pelvazo.interestmessages.InterestMessagesJobsTest.row;
import static pelvazo.interestmessages.InterestMessagesJobsTest.rows;
import static pelvazo.interestmessages.InterestMessagesJobsTest.settle;
import static pelvazo.interestmessages.InterestMessagesJobsTest.shown;
import static pelvazo.interestmessages.InterestMessagesJobsTest.texts;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import apps.pelvazo.JobSupport;
import apps.pelvazo.R;

import java.util.List;

import org.junit.Test;

import pelvazo.interestmessages.InterestMessagedetails;
import pelvazo.viewphoto.GalleryUrlActivity;

import stubserver.MatchService;

public class MyProfileJobsTest extends JobSupport {

	@Test
	public void viewMyProfileShowsTheTabsThePhotoAndTheAlbum() {
		// The details arrive after Mydetails opens, so the test waits for the full name before
		// reading any field.
		Mydetails details = open(logIn("PV1001", "anna1001"), R.id.viewmyprofile);
		waitFor("my details", () -> text(details, R.id.txtfullname).equals("Anna Varghese"));
		// One joined string checks nine fields in order, from the username to the monthly income.
		assertEquals("PV1001 Female 26 (2000-01-01) 160 cm Unmarried Middle Class Catholic Syro Malabar 25000", texts(details, R.id.txtusername,
				R.id.txtgender, R.id.txtage, R.id.txtheight, R.id.txtmarital, R.id.txtfamily, R.id.txtcommunity, R.id.txtdenom, R.id.txtmnthlyincme));
		// partner preferences: the occupation category, then the occupation details
		assertEquals("Any Working professional preferred", texts(details, R.id.txtoccpnlook, R.id.txtoccpndetaillook));
		assertTrue(details.findViewById(R.id.MainDetails).isShown());

		// Each tab click sets the heading and shows its own section while hiding the one shown
		// before. isShown is used, so a section under a hidden parent also counts as hidden.
		details.findViewById(R.id.textfamily).performClick();
		assertEquals("Family Details", text(details, R.id.txthead));
		assertTrue(details.findViewById(R.id.familydetails).isShown());
		assertFalse(details.findViewById(R.id.MainDetails).isShown());
		assertEquals("Thomas Varghese Mary Thomas", texts(details, R.id.txtfathername, R.id.txtmothername));

		details.findViewById(R.id.textcontact).performClick();
		assertEquals("Contact Details", text(details, R.id.txthead));
		assertTrue(details.findViewById(R.id.contactdetails).isShown());
		assertFalse(details.findViewById(R.id.familydetails).isShown());
		assertEquals("9000001001 Father", texts(details, R.id.txtmob1, R.id.txtrelation));

		ImageView photo = (ImageView) details.findViewById(R.id.profpic);
		// The loader drawable's constant state identifies the placeholder, so the wait ends once
		// the photo view holds any other image.
		Drawable.ConstantState loader = details.getDrawable(R.drawable.loader).getConstantState();
		waitFor("the photo", () -> photo.getDrawable() != null && photo.getDrawable().getConstantState() != loader);
		photo.performClick();
		Intent album = awaitNextScreen(details);
		// Tapping the photo starts the album with the member's numeric userid. The page label 1/2
		// shows the first of two album pages.
		assertEquals("1001", album.getStringExtra("userid"));
		GalleryUrlActivity gallery = follow(album);
		waitFor("the album", () -> text(gallery, R.id.pageno).equals("1/2"));
	}

	@Test
	public void aProfileTheServiceFailsToSendIsReported() {
		Mypage mypage = logIn("PV1001", "anna1001");
		// The service goes down after login, so only the profile request fails and the screen
		// reports no connection.
		MatchService.down = true;
		open(mypage, R.id.viewmyprofile);
		assertEquals("No Connection Available!", awaitMessage());
	}

	@Test
	public void bookmarkFromAProfileThenDeleteItFromTheList() {
		Mypage mypage = logIn("PV1001", "anna1001");
		// Opens the received-interests list from the counts screen and views PV1015's profile from
		// that row. settle runs before the name is read.
		InterestMessagedetails received = open(counts(mypage), R.id.intrstrecv);
		row(rows(received, null), "PV1015").findViewById(R.id.btnviewprofile).performClick();
		ViewProfile profile = follow(awaitNextScreen(received));
		settle();
		assertEquals("Jomon Philip", text(profile, R.id.txtfullname));
		profile.findViewById(R.id.textbookmark).performClick();
		assertEquals("You have Successfully shortlisted this profile !!!", box());

		InterestMessagedetails bookmarks = open(mypage, R.id.bookmark);
		List<View> rows = rows(bookmarks, null);
		// The new bookmark heads the list, ahead of the two already stored. Its row shows only the
		// Delete and View profile buttons.
		assertEquals(asList("PV1015", "PV1004", "PV1002"), names(rows));
		assertEquals("Delete,View profile", shown(row(rows, "PV1015")));
		// The adapter is captured before the delete and handed to rows afterwards, whereas the
		// first reads pass null.
		ListAdapter before = adapter(bookmarks);
		row(rows, "PV1015").findViewById(R.id.btndelete).performClick();
		assertEquals("Bookmark removed", box());
		assertEquals(asList("PV1004", "PV1002"), names(rows(bookmarks, before)));
	}

	@Test
	public void bookmarksAreNotDoubledAndAnEmptyListSaysSo() {
		// PV1004 is already in anna's bookmarks, so bookmarking it again from its profile is
		// refused.
		InterestMessagedetails bookmarks = open(logIn("PV1001", "anna1001"), R.id.bookmark);
		row(rows(bookmarks, null), "PV1004").findViewById(R.id.btnviewprofile).performClick();
		ViewProfile profile = follow(awaitNextScreen(bookmarks));
		settle();
		profile.findViewById(R.id.textbookmark).performClick();
		assertEquals("This profile is already in your bookmarks", box());

		// George has no bookmarks, so the list is left with no adapter at all and the search text
		// says so.
		InterestMessagedetails none = open(logIn("PV1006", "george1006"), R.id.bookmark);
		waitFor("the empty list", () -> text(none, R.id.searchtext).equals("Sorry! No Profiles Found"));
		assertNull(adapter(none));
	}
}
