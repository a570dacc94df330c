/*
 * Checks that the manifest declares exactly one launcher activity and that starting it shows the
 * login screen, with its hinted username and password fields, the Login button and the search
 * icon.
 */
package apps.pelvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends JobSupport {

	@Test
	public void launcherOpensTheLoginScreen() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("apps.pelvazo");
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		// One match only, so the launcher cannot open a different screen.
		assertEquals(1, launchers.size());
		main.setClassName("apps.pelvazo", launchers.get(0).activityInfo.name);

		Activity screen = follow(main);

		assertTrue(screen instanceof Loginclass);
		assertEquals("Username", ((EditText) screen.findViewById(R.id.txtuname)).getHint().toString());
		assertEquals("Password", ((EditText) screen.findViewById(R.id.txtpass)).getHint().toString());
		assertTrue(((Button) screen.findViewById(R.id.btnLogin)).isShown());
		assertTrue(screen.findViewById(R.id.imgsearch).isShown());
	}
}
