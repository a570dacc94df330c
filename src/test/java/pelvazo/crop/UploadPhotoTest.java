/*
 * Runs the upload-photo flow on the stub service, with the camera and gallery results answered by
 * hand through the shadow activity. Solid-colour bitmaps stand in for photos, so the preview
 * screen can be checked by sampling one pixel. The tests cover a camera photo saved and then shown
 * in the member's album, and a gallery pick previewed and cancelled. They also check that a
 * cancelled camera or an unreadable pick leaves the chooser in place.
 */
package pelvazo.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import apps.pelvazo.JobSupport;
import apps.pelvazo.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import pelvazo.mypage.Mypage;
import pelvazo.viewphoto.GalleryUrlActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Upload photo (OriginalCrop -> Viewphoto -> SavePhoto), the camera and the gallery answered as Android answers. */
public class UploadPhotoTest extends JobSupport {
	/**
	 * Two far-apart colours, so a preview shows which source it came from.
	 */
	static final int GREEN = Color.rgb(30, 160, 60), BLUE = Color.rgb(30, 60, 200);

	/**
	 * A 60x80 bitmap filled with one colour, so any pixel carries that colour.
	 */
	static Bitmap picture(int color) {
		Bitmap b = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	/** Does the view show a picture of about that colour (JPEG keeps colours near)? */
	static boolean shows(ImageView view, int color) {
		Drawable d = view.getDrawable();
		if (!(d instanceof BitmapDrawable)) {
			return false;
		}
		Bitmap b = ((BitmapDrawable) d).getBitmap();
		// Only the centre pixel is sampled, with a summed channel difference under 40. For
		// example, pixel (32,158,61) against GREEN (30,160,60) gives 2+2+1 = 5, a match, while
		// BLUE against GREEN gives 0+100+140 = 240.
		int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
		return Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
				+ Math.abs(Color.blue(p) - Color.blue(color)) < 40;
	}

	/** The device's answer to the screen's pending request, as the camera or the gallery gives it. */
	static IntentForResult answer(Activity screen, String action, int resultCode, Intent data) {
		// Pops the pending for-result request; the next line drops the same start from the plain
		// started-activity queue, so a later awaitNextScreen sees the screen opened after the
		// result and not the camera or gallery request.
		IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		shadowOf(screen).getNextStartedActivity();
		assertEquals(action, asked.intent.getAction());
		// Delivers the result to the screen's onActivityResult under the request's own intent;
		// data may be null, as for a cancelled camera.
		shadowOf(screen).receiveResult(asked.intent, resultCode, data);
		return asked;
	}

	@Test
	public void cameraPhotoIsUploadedAndServedToTheAlbum() {
		Mypage mypage = logIn("PV1001", "anna1001");
		mypage.findViewById(R.id.uploadphoto).performClick();
		OriginalCrop choose = follow(awaitNextScreen(mypage));
		choose.findViewById(R.id.btn_take_camera).performClick();
		// The camera answers with the bitmap in the "data" extra.
		answer(choose, MediaStore.ACTION_IMAGE_CAPTURE, Activity.RESULT_OK, new Intent().putExtra("data", picture(GREEN)));
		Viewphoto view = follow(awaitNextScreen(choose));
		assertTrue(shows((ImageView) view.findViewById(R.id.imageView1), GREEN));

		view.findViewById(R.id.btn_save).performClick();
		// Save sends the photo to the service, and the box confirms the upload.
		assertEquals("Uploaded Your Profile Photo,Waiting For Admin Approval", awaitMessage());

		mypage.findViewById(R.id.profpic).performClick();
		// Album paging reads "1/3" once the new upload is counted with the member's two photos.
		GalleryUrlActivity album = follow(awaitNextScreen(mypage));
		// the service now serves the upload with the member's two photos
		waitFor("the album", () -> text(album, R.id.pageno).equals("1/3"));
	}

	@Test
	public void galleryPickIsShownCancelReturnsAndFailedChoicesStay() throws IOException {
		// Opened directly without logging in, since only the choosing steps are checked here.
		OriginalCrop choose = launch(OriginalCrop.class);
		// the camera closed without a photo: still choosing
		choose.findViewById(R.id.btn_take_camera).performClick();
		answer(choose, MediaStore.ACTION_IMAGE_CAPTURE, Activity.RESULT_CANCELED, null);
		// After a cancelled camera, no screen is started and no message is shown.
		assertNull(shadowOf(choose).getNextStartedActivity());
		assertNull(messageShown());

		// a picture picked in the gallery
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// JPEG at quality 90 shifts colours slightly, which the tolerance in shows absorbs.
		picture(BLUE).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The content resolver shadow returns these bytes when the screen opens the picked URI.
		shadowOf(choose.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
		choose.findViewById(R.id.btn_select_gallery).performClick();
		IntentForResult asked = answer(choose, Intent.ACTION_PICK, Activity.RESULT_OK, new Intent().setData(picked));
		// The gallery request points at the external images collection.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, asked.intent.getData());
		Viewphoto view = follow(awaitNextScreen(choose));
		assertTrue(shows((ImageView) view.findViewById(R.id.imageView1), BLUE));
		view.findViewById(R.id.btn_cancel).performClick();
		// Cancel starts the chooser again as a new screen; the check runs on that new activity.
		Activity back = follow(awaitNextScreen(view));
		assertTrue(back instanceof OriginalCrop && back.findViewById(R.id.btn_select_gallery).isShown());

		// a picked item that can no longer be read
		Uri gone = Uri.parse("content://media/external/images/media/8");
		// The stream opens fine, but its first read throws, so the failure happens while the
		// picture is being read.
		shadowOf(choose.getContentResolver()).registerInputStreamSupplier(gone, () -> new InputStream() {
			public int read() throws IOException {
				throw new IOException("removed");
			}
		});
		choose.findViewById(R.id.btn_select_gallery).performClick();
		answer(choose, Intent.ACTION_PICK, Activity.RESULT_OK, new Intent().setData(gone));
		assertEquals("Unable To Read The Chosen Photo", awaitMessage());
		// The unreadable pick leaves the chooser without opening the preview.
		assertNull(shadowOf(choose).getNextStartedActivity());
	}
}
