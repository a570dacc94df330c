/*
 * Lets the member take a photo with the camera or pick one from the gallery. The chosen image is
 * written to one fixed file in the app's cache folder, and Viewphoto is opened with that file's
 * path. The two button handlers start the outside activity with different request codes, and
 * onActivityResult uses the code to decide how to read the answer.
 */
package pelvazo.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import apps.pelvazo.R;
import apps.pelvazo.customMesasage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

// Chooses the photo to upload: taken with the camera or picked from the gallery, then shown by Viewphoto
public class OriginalCrop extends Activity {
	private static final int PICK_FROM_CAMERA = 1;
	private static final int PICK_FROM_FILE = 2;
	customMesasage alertmessage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uploadphoto);
	}

	public void btnTakeCameraClick(View v) {
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PICK_FROM_CAMERA);
	}

	public void btnSelectGalleryClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, PICK_FROM_FILE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled choice, or an answer with no data, does nothing.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// Every choice reuses the same file name, so a new photo overwrites the previous one
		// before Viewphoto reads it.
		File picture = new File(getCacheDir(), "upload.jpg");
		try {
			OutputStream out = new FileOutputStream(picture);
			if (requestCode == PICK_FROM_CAMERA) {
				// The capture intent names no output location, so the answer holds only a small
				// preview bitmap under "data". That bitmap is saved here as JPEG at quality 90.
				Bitmap photo = (Bitmap) data.getExtras().get("data");
				photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} else {
				InputStream in = getContentResolver().openInputStream(data.getData());
				byte[] buffer = new byte[4096];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
				in.close();
			}
			out.close();
			Intent viewphoto = new Intent(this, Viewphoto.class);
			viewphoto.putExtra("picturePath", picture.getPath());
			startActivity(viewphoto);
		} catch (Exception e) {
			alertmessage = new customMesasage();
			alertmessage.custommessage("Unable To Read The Chosen Photo", this);
		}
	}
}
