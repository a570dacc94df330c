/*
 * Opens the logged-in member's album from the profile picture on My page and pages it with touch
 * swipes, checking the "n/total" label after each. A swipe past the last photo leaves it at 3/3.
 */
package pelvazo.viewphoto;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import apps.pelvazo.JobSupport;
import apps.pelvazo.R;

import pelvazo.mypage.Mypage;

import org.junit.Test;

/** The album pages through the member's photos from GetPhoto with "n/total". */
public class AlbumTest extends JobSupport {

	/** A finger swipe across the pager: to the left shows the next photo, to the right the one before. */
	static void swipe(ViewPager pager, boolean toNext) {
		// The swipe spans 90% to 10% of the width, or the reverse; for a 1000-pixel pager, 900 to
		// 100 at mid-height.
		float w = pager.getWidth(), y = pager.getHeight() / 2f, from = toNext ? w * 0.9f : w * 0.1f, to = toNext ? w * 0.1f : w * 0.9f;
		long down = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
		// Eight moves 10 ms apart, then the up event at 90 ms, give the pager a drag it can track.
		for (int i = 1; i <= 8; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 8, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 90, MotionEvent.ACTION_UP, to, y, 0));
	}

	@Test
	public void albumPagesThroughTheMembersPhotos() {
		Mypage mypage = logIn("PV1002", "joel1002");
		mypage.findViewById(R.id.profpic).performClick();
		GalleryUrlActivity album = follow(awaitNextScreen(mypage));
		waitFor("the album", () -> text(album, R.id.pageno).length() > 0);
		assertEquals("1/3", text(album, R.id.pageno));
		ViewPager pager = (ViewPager) album.findViewById(R.id.pager);
		swipe(pager, true);
		assertEquals("2/3", text(album, R.id.pageno));
		swipe(pager, true);
		assertEquals("3/3", text(album, R.id.pageno));
		swipe(pager, true);
		// At the last page a further swipe to the next leaves the label unchanged.
		assertEquals("3/3", text(album, R.id.pageno));
		swipe(pager, false);
		assertEquals("2/3", text(album, R.id.pageno));
	}
}
