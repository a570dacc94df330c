/*
 * Checks what Mypage shows for a paid and a free member. It also checks that Mypage sends the user
 * back to Loginclass both on logout and when the stored session no longer agrees with the service.
 * session() builds a new SessionManager over the test application on each call; the tests use it
 * both to plant a login and to check that one was cleared.
 */
package pelvazo.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import apps.pelvazo.JobSupport;
import apps.pelvazo.Loginclass;
import apps.pelvazo.R;
import apps.pelvazo.SessionManager;
import apps.pelvazo.Upgarde;

/** My page and logout. */
public class MyPageJobsTest extends JobSupport {

	private static SessionManager session() {
		return new SessionManager(RuntimeEnvironment.getApplication());
	}

	@Test
	public void myPageShowsTheMember() {
		Mypage mypage = logIn("PV1002", "joel1002");

		assertEquals("PV1002", text(mypage, R.id.txtusername));
		assertEquals("Paid Membership-Silver", text(mypage, R.id.txttype));
		// The expiry date changes with the data, so only its yyyy-mm-dd shape is checked.
		assertTrue(text(mypage, R.id.txtexpirydate).matches("Expiry Date: \\d{4}-\\d{2}-\\d{2}"));
		assertFalse(text(mypage, R.id.txtfullname).isEmpty());
		assertEquals(View.GONE, mypage.findViewById(R.id.btnupgrade).getVisibility());
		ImageView photo = (ImageView) mypage.findViewById(R.id.profpic);
		// the service's photo (120 x 150) in place of the loader image
		waitFor("the photo", () -> photo.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 120);
	}

	@Test
	public void aFreeMemberIsOfferedTheUpgrade() {
		Mypage mypage = logIn("PV1006", "george1006");

		assertEquals("Free Membership", text(mypage, R.id.txttype));
		View upgrade = mypage.findViewById(R.id.btnupgrade);
		assertEquals(View.VISIBLE, upgrade.getVisibility());
		upgrade.performClick();
		// Only the class of the started intent is checked; the Upgarde screen is not followed.
		assertEquals(Upgarde.class.getName(), awaitNextScreen(mypage).getComponent().getClassName());
	}

	@Test
	public void aSessionTheServiceNoLongerMatchesIsLoggedOut() {
		// Two stale sessions are tried in turn. The first has type PA with a password that no
		// longer matches. The second has type ON with anna's real password. Each on its own must
		// make Mypage log out.
		String[][] stale = { { "PA", "changed-elsewhere" }, { "ON", "anna1001" } };
		for (String[] typeAndPass : stale) {
			session().createLoginSession("1001", "PV1001", typeAndPass[0], "F", "F", "26", "160", typeAndPass[1]);
			Mypage mypage = launch(Mypage.class);

			Intent next = awaitNextScreen(mypage);
			assertEquals(Loginclass.class.getName(), next.getComponent().getClassName());
			// Both the next screen and the cleared login flag are required, so a redirect that
			// kept the session would fail here.
			assertFalse(session().isLoggedIn());
		}
	}

	@Test
	public void logoutClearsTheSession() {
		Mypage mypage = logIn("PV1001", "anna1001");

		mypage.findViewById(R.id.logout).performClick();

		Intent next = awaitNextScreen(mypage);
		assertEquals(Loginclass.class.getName(), next.getComponent().getClassName());
		// The login intent must carry FLAG_ACTIVITY_CLEAR_TOP, and the stored userid must be gone
		// afterwards.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertNull(session().getUserDetails().get("userid"));
	}
}
