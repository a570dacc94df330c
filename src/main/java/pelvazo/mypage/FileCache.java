package pelvazo.mypage;

import android.content.Context;

import java.io.File;

// The folder where fetched images are kept, one file per image URL
public class FileCache {
	private File cacheDir;

	public FileCache(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	public File getFile(String url) {
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}
}
