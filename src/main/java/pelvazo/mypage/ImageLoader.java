package pelvazo.mypage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Shows the loader image, fetches the photo in the background, keeps it in the file cache and puts it into the view
public class ImageLoader {
	private static ExecutorService executorService = Executors.newFixedThreadPool(3);
	private Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private FileCache fileCache;
	private Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		fileCache = new FileCache(context);
	}

	public void DisplayImage(final String url, int loader, final ImageView imageView, final String usersex) {
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(loader);
		executorService.submit(new Runnable() {
			public void run() {
				Bitmap bmp = getBitmap(url);
				if (bmp == null) {
					// no photo at that address: the no-image picture of the same folder
					String noimage = "F".equals(usersex) ? "noimgFemale.jpg" : "noimgmale.jpg";
					bmp = getBitmap(url.substring(0, url.lastIndexOf('/') + 1) + noimage);
				}
				if (bmp == null) {
					return;
				}
				memoryCache.put(url, bmp);
				final Bitmap shown = bmp;
				handler.post(new Runnable() {
					public void run() {
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(shown);
						}
					}
				});
			}
		});
	}

	public Bitmap getBitmap(String url) {
		File f = fileCache.getFile(url);
		Bitmap bitmap = f.exists() ? BitmapFactory.decodeFile(f.getPath()) : null;
		if (bitmap != null) {
			return bitmap;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return null;
			}
			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(f);
			byte[] buffer = new byte[4096];
			int count;
			while ((count = is.read(buffer)) != -1) {
				os.write(buffer, 0, count);
			}
			os.close();
			is.close();
			conn.disconnect();
			return BitmapFactory.decodeFile(f.getPath());
		} catch (Exception e) {
			return null;
		}
	}
}
