package com.nortator.tvos.appstore.appmodule.filetransfer;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

/**
 * Video thumbnails of the file list: made off the main thread, kept in a small memory cache and
 * set only if the view still shows the same path (its tag).
 */
public class MyVideoThumbLoader {
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

	public void showThumbByAsynctack(String path, ImageView imageView) {
		Bitmap bitmap = cache.get(path);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			new ThumbTask(imageView, path).execute();
		}
	}

	private final class ThumbTask extends AsyncTask<Void, Void, Bitmap> {
		private final ImageView imageView;
		private final String path;

		ThumbTask(ImageView imageView, String path) {
			this.imageView = imageView;
			this.path = path;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
			if (bitmap != null) {
				cache.put(path, bitmap);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null && path.equals(imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
