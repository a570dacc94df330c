package pelvazo.search;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import apps.pelvazo.JobSupport;
import apps.pelvazo.R;

import pelvazo.mypage.Mypage;

import org.junit.Test;

/** Job 17: My matches lists the members the service recommends from the partner requirements. */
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
		assertEquals("2 Matches", text(matches, R.id.searchtext));
		ListView list = (ListView) matches.findViewById(R.id.listViewSearchResult);
		waitFor("the rows", () -> list.getChildCount() == 2);
		assertEquals("Joel Mathew", ((TextView) list.getChildAt(0).findViewById(R.id.tv_user)).getText().toString());
		assertEquals("PV1002\n29,172\nLatin\nSite engineer with a construction company",
				((TextView) list.getChildAt(0).findViewById(R.id.tv_country)).getText().toString());
		assertEquals("Sebastian Thomas", ((TextView) list.getChildAt(1).findViewById(R.id.tv_user)).getText().toString());
	}

	@Test
	public void noRecommendedMemberSaysSo() {
		Mymatches matches = openMatches("PV1005", "maria1005");
		assertEquals("Sorry! No Matches Found", text(matches, R.id.searchtext));
		assertEquals(null, ((ListView) matches.findViewById(R.id.listViewSearchResult)).getAdapter());
	}
}
