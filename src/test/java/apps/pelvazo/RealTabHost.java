package apps.pelvazo;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host part: Robolectric's own TabHost shadow keeps the tab indicators off the TabWidget, where the Search screen
 * reads them. These empty shadows (registered in robolectric.properties) let the real TabHost run, as on a phone.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
