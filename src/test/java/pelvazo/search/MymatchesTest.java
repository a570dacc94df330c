/*
 * Checks Mymatches for a member with matches, for a match whose photo has a password and for a
 * member with no matches. openMatches logs in, opens the screen from Mypage and waits until the
 * search text is filled. It does so both when matches arrive and when there are none.
 */
package pelvazo.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import apps.pelvazo.JobSupport;
import apps.pelvazo.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import pelvazo.mypage.Mypage;

import org.junit.Test;

/** My matches lists the members the service recommends from the partner requirements. */
public class MymatchesTest extends JobSupport {

	static Mymatches openMatches(String username, String password) {
		Mypage mypage = logIn(username, password);
		mypage.findViewById(R.id.mymatches).performClick();
		Mymatches matches = follow(awaitNextScreen(mypage));
		waitFor("the matches", () -> text(matches, R.id.searchtext).length() > 0);
		return matches;
	}

	@Test
	public void recommendedMembersAreListed() {
		Mymatches matches = openMatches("PV1001", "anna1001");
		// The count text is checked first, then the two rows in the order the service sends them.
		assertEquals("2 Matches", text(matches, R.id.searchtext));
		ListView list = (ListView) matches.findViewById(R.id.listViewSearchResult);
		waitFor("the rows", () -> list.getChildCount() == 2);
		assertEquals("Joel Mathew", ((TextView) list.getChildAt(0).findViewById(R.id.tv_user)).getText().toString());
		// The second text of a row holds four lines, with the username first; the photo test
		// relies on that prefix to find a row.
		assertEquals("PV1002\n29,172\nLatin\nSite engineer with a construction company",
				((TextView) list.getChildAt(0).findViewById(R.id.tv_country)).getText().toString());
		assertEquals("Sebastian Thomas", ((TextView) list.getChildAt(1).findViewById(R.id.tv_user)).getText().toString());
	}

	@Test
	public void photoWithAPasswordShowsTheProtectedPicture() throws Exception {
		ListView list = (ListView) openMatches("PV1006", "george1006").findViewById(R.id.listViewSearchResult);
		waitFor("the rows", () -> list.getChildCount() > 0);
		View row = null;
		// Picks PV1003's row by its username prefix. If no row matches, row stays null and the
		// next line fails.
		for (int i = 0; i < list.getChildCount(); i++)
			if (((TextView) list.getChildAt(i).findViewById(R.id.tv_country)).getText().toString().startsWith("PV1003"))
				row = list.getChildAt(i);
		ImageView photo = (ImageView) row.findViewById(R.id.iv_flag);
		// A one-element array lets the lambda keep the path the bitmap was created from.
		String[] file = new String[1];
		waitFor("the photo", () -> photo.getDrawable() instanceof BitmapDrawable
				&& (file[0] = shadowOf(((BitmapDrawable) photo.getDrawable()).getBitmap()).getCreatedFromPath()) != null);
		try (InputStream served = new URL("http://app.matchmaker.example/Images/Thumbimages/ProtectedPhoto.jpg").openStream()) {
			// The displayed bitmap must match, byte for byte, the protected-photo image the
			// service serves.
			assertArrayEquals(served.readAllBytes(), Files.readAllBytes(Paths.get(file[0])));
		}
	}

	@Test
	public void noRecommendedMemberSaysSo() {
		Mymatches matches = openMatches("PV1005", "maria1005");
		assertEquals("Sorry! No Matches Found", text(matches, R.id.searchtext));
		// With no matches, the list gets no adapter.
		assertEquals(null, ((ListView) matches.findViewById(R.id.listViewSearchResult)).getAdapter());
	}
}
