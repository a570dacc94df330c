/*
 * Finds the app's launcher activity through the package manager, starts it the way the launcher
 * would, and prints the visible screen as a text outline. It then renders the whole window into a
 * PNG file. The test asserts nothing, so it passes whenever the screen starts, lays out and draws
 * without throwing.
 */
package apps.pelvazo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's host part: starts the web service replacement (JobSupport), launches the manifest's
 * launcher activity as Android would, prints what the screen shows and writes target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends JobSupport {

	@Test
	public void launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("apps.pelvazo");
		// queryIntentActivities lists every activity that answers MAIN/LAUNCHER in this package;
		// get(0) takes the first, and it throws IndexOutOfBoundsException if none is declared.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		Activity screen = follow(main);
		// The condition holds at once, so this only idles the main looper once, letting posted
		// work run before the views are read.
		waitFor("the screen", () -> true);
		System.out.println("== " + screen.getClass().getName() + " ==");
		View root = screen.getWindow().getDecorView();
		print(root);
		// The bitmap takes the decor view's laid-out size; createBitmap throws if the width or
		// height is still zero.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// FileOutputStream throws FileNotFoundException when the target directory does not exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screen.png");
	}

	/**
	 * Walks the view tree depth-first, parent before children; an invisible or gone view is
	 * skipped together with its whole subtree. EditText is tested before TextView because it is a
	 * TextView subclass, so a field prints its hint, not its content. An empty TextView prints
	 * nothing, but its children are still visited.
	 */
	static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof EditText) {
			System.out.println("[field] " + ((EditText) view).getHint());
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			String kind = view.isClickable() ? "[button] " : "";
			System.out.println(kind + ((TextView) view).getText());
		} else if (view instanceof ImageView && view.isClickable()) {
			System.out.println("[image button] " + view.getContentDescription());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
