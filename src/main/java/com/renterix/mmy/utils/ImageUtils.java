/*
 * Loads remote images into views through AQuery and does local bitmap work: round cropping,
 * size-aware decoding, JPEG and Base64 encoding, system cropping and view screenshots. Each set*
 * loader selects a view with aq.id, builds a URL from an image id, media id or logo path, and
 * hands it to loadImage, which shows a default drawable when there is no id and otherwise fetches
 * with the file cache on. getBitmapFromURI and getBitmapFromLocalFile share calculateInSampleSize
 * for a two-pass decode. shot writes its PNG to the path it also stores in
 * NewLocationDialog.TEST_IMAGE.
 */
package com.renterix.mmy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.renterix.mmy.Constant;
import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.share.constants.CommonExplanationConstants;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具：按图片 id、媒体 id 或路径用 AQuery 加载网络图片（带文件缓存），以及位图的裁剪、压缩、编码和截图。
 * 图片 id 为空时直接显示默认图，不发请求。
 */
public class ImageUtils {

	private static final String TAG = "ImageUtils";

	/**
	 * 小图的解码宽度，与小图默认图 default_img150 一致
	 */
	private static final int SMALL_IMAGE_WIDTH = 150;

	private static ImageUtils instance;

	/**
	 * Created lazily under the class lock; only cutPhoto, FormFileToBase64 and BitmapToBytes need
	 * the instance, the rest are static.
	 */
	public static synchronized ImageUtils getInstance() {
		if (instance == null) {
			instance = new ImageUtils();
		}
		return instance;
	}

	/**
	 * 相册图片地址：NETWORK_GET_IMAGE_PATH + 图片id
	 */
	private static String getImageUrl(Long imageId) {
		// Concatenating a null id would put the text "null" in the URL, which is why every caller
		// maps a null id to a null url before calling this.
		return SystemConstant.NETWORK_GET_IMAGE_PATH + imageId;
	}

	/**
	 * 媒体图片地址：媒体下载路径 + 媒体类型(图片) + "/" + 媒体id，与 MediaUtil 下载媒体的地址格式相同
	 */
	private static String getMediaImageUrl(Long mediaId) {
		return SystemConstant.getType(SystemConstant.TYPE_MEDIA_DOWNLOAD) + CommonExplanationConstants.MEDIATYPE_PHOTO
				+ "/" + mediaId;
	}

	/**
	 * 机构 logo 等地址：MEDIA_LOGO_PATH + 路径
	 */
	private static String getPathImageUrl(String path) {
		return SystemConstant.MEDIA_LOGO_PATH + path;
	}

	/**
	 * url 为空时显示 fallbackId；否则加载 url，失败时显示 fallbackId。targetWidth 为 0 时按原图解码。
	 */
	private static void loadImage(AQuery aq, String url, boolean memCache, int targetWidth, int fallbackId) {
		if (url == null) {
			aq.image(fallbackId);
		} else {
			// Arguments are url, memory cache, file cache (always true here), target width and
			// fallback drawable; AQuery shows the fallback when the fetch fails.
			aq.image(url, memCache, true, targetWidth, fallbackId);
		}
	}

	/**
	 * 小头像（按图片id）
	 */
	public static void setSmallImage(AQuery aq, int viewId, Long imageId) {
		// aq.id selects the view that the following loadImage call draws into, so it must run
		// first.
		aq.id(viewId);
		loadImage(aq, imageId == null ? null : getImageUrl(imageId), true, SMALL_IMAGE_WIDTH, R.drawable.default_img150);
	}

	/**
	 * 小头像，显示在给定的 ImageView 上
	 */
	public static void setSmallImageByImageView(AQuery aq, ImageView imageView, Long imageId) {
		aq.id(imageView);
		loadImage(aq, imageId == null ? null : getImageUrl(imageId), true, SMALL_IMAGE_WIDTH, R.drawable.default_img150);
	}

	/**
	 * 小图（按媒体id）
	 */
	public static void setSmallImageFromMedia(AQuery aq, int viewId, Long mediaId) {
		aq.id(viewId);
		loadImage(aq, mediaId == null ? null : getMediaImageUrl(mediaId), true, SMALL_IMAGE_WIDTH, R.drawable.default_img150);
	}

	/**
	 * 小图（按 MEDIA_LOGO_PATH 下的路径）
	 */
	public static void setSmallImageFromPath(AQuery aq, int viewId, String path) {
		aq.id(viewId);
		// An empty path is treated like null, so no request goes to the bare MEDIA_LOGO_PATH.
		loadImage(aq, path == null || path.length() == 0 ? null : getPathImageUrl(path), true, SMALL_IMAGE_WIDTH,
				R.drawable.default_img150);
	}

	/**
	 * 大图（按图片id，原图解码）
	 */
	public static void setImageBig(AQuery aq, int viewId, Long imageId) {
		aq.id(viewId);
		// Target width 0 decodes at full size, and the larger default_img300 is the placeholder.
		loadImage(aq, imageId == null ? null : getImageUrl(imageId), true, 0, R.drawable.default_img300);
	}

	/**
	 * 大图（按媒体id，原图解码），失败时显示 fallbackId
	 */
	public static void setImageBigFromMedia(AQuery aq, int viewId, Long mediaId, int fallbackId) {
		aq.id(viewId);
		loadImage(aq, mediaId == null ? null : getMediaImageUrl(mediaId), true, 0, fallbackId);
	}

	/**
	 * 大图，不放入内存缓存（只有文件缓存），用于只显示一次的测试/匹配结果图
	 */
	public static void setNdisplayImage(AQuery aq, int viewId, Long imageId) {
		aq.id(viewId);
		// memCache false keeps this full-size bitmap out of AQuery's memory cache while the file
		// cache still stores it.
		loadImage(aq, imageId == null ? null : getImageUrl(imageId), false, 0, R.drawable.default_img300);
	}

	/**
	 * 明星大图。明星图片也是相册图片，会被反复选择，所以同时放入内存缓存
	 */
	public static void setStarNdisplayImage(AQuery aq, int viewId, Long imageId) {
		setImageBig(aq, viewId, imageId);
	}

	/**
	 * 明星小图
	 */
	public static void setStarSmallImage(AQuery aq, int viewId, Long imageId) {
		setSmallImage(aq, viewId, imageId);
	}

	/**
	 * 下载图片，做成圆形后显示在 imageView 上；下载失败时显示默认图
	 */
	public static void setRoundBitmapFromUrl(AQuery aq, Long imageId, final ImageView imageView) {
		if (imageView == null) {
			return;
		}
		// Without an id the default image is set at once and no request is made.
		if (imageId == null) {
			imageView.setImageResource(R.drawable.default_img150);
			return;
		}
		AjaxCallback<Bitmap> cb = new AjaxCallback<Bitmap>() {
			@Override
			public void callback(String url, Bitmap bitmap, AjaxStatus status) {
				// bitmap is null when the fetch fails, so the default image is shown instead of a
				// round one.
				if (bitmap != null) {
					imageView.setImageBitmap(toRoundBitmap(bitmap));
				} else {
					imageView.setImageResource(R.drawable.default_img150);
				}
			}
		};
		// Only the downloaded file is cached; the round bitmap is not, so every call runs
		// toRoundBitmap again.
		cb.fileCache(true);
		aq.ajax(getImageUrl(imageId), Bitmap.class, cb);
	}

	/**
	 * 把位图中间的正方形部分裁成圆形。传入的位图不会被回收。
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// The largest centred square is used, e.g. 400x300 gives size 300, left 50, top 0, so
		// source columns 50 to 350 fill a 300x300 output.
		int size = Math.min(width, height);
		int left = (width - size) / 2;
		int top = (height - size) / 2;
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect src = new Rect(left, top, left + size, top + size);
		RectF dst = new RectF(0, 0, size, size);
		// Clearing to transparent leaves every pixel outside the oval transparent in the result.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawOval(dst, paint);
		// SRC_IN keeps the source bitmap only where the oval was drawn, which cuts the square into
		// a circle.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}

	/**
	 * 调用系统裁剪，裁好的位图在 onActivityResult 的 "data" extra 中返回，请求码为 Constant.CUT_PHOTO
	 */
	public void cutPhoto(Activity activity, Uri uri, int outputX, int outputY) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// Grants the crop activity read access to the content uri it is given.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		// aspectX and aspectY of 1 lock the crop frame to a square; outputX and outputY set the
		// returned size in pixels.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, Constant.CUT_PHOTO);
	}

	/**
	 * 位图压成 JPEG 后做 Base64 编码（不换行），用于 BaseImage.data
	 */
	public String FormFileToBase64(Bitmap bitmap) throws Exception {
		// Fails fast with IllegalArgumentException instead of letting compress run on null.
		if (bitmap == null) {
			throw new IllegalArgumentException("bitmap is null");
		}
		return Base64.encodeToString(BitmapToBytes(bitmap), Base64.NO_WRAP);
	}

	/**
	 * 位图压成 JPEG 字节
	 */
	public byte[] BitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * 从 uri 读出位图，按裁剪头像的尺寸缩小采样以节省内存；读不出时为 null
	 */
	public static Bitmap getBitmapFromURI(Context context, Uri uri) {
		if (context == null || uri == null) {
			return null;
		}
		InputStream is = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// First pass only reads the dimensions into options without allocating pixels.
			options.inJustDecodeBounds = true;
			is = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(is, null, options);
			// The bounds pass has consumed the stream, so it is closed and reopened for the real
			// decode; the finally closes whichever stream is open last.
			is.close();
			options.inSampleSize = calculateInSampleSize(options, Constant.CUT_PHOTO_SIZE_WIDTH_300,
					Constant.CUT_PHOTO_SIZE_HEIGHT_300);
			options.inJustDecodeBounds = false;
			is = context.getContentResolver().openInputStream(uri);
			// BitmapFactory returns null when the data is not a decodable image, so callers must
			// check the result.
			return BitmapFactory.decodeStream(is, null, options);
		} catch (IOException e) {
			Log.e(TAG, "getBitmapFromURI " + uri, e);
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 从本地文件读出位图，与 getBitmapFromURI 一样缩小采样；文件不存在或不是图片时为 null
	 */
	public static Bitmap getBitmapFromLocalFile(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// decodeFile leaves the dimensions non-positive when the file is missing or not an image,
		// so the full decode is skipped in both cases.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		options.inSampleSize = calculateInSampleSize(options, Constant.CUT_PHOTO_SIZE_WIDTH_300,
				Constant.CUT_PHOTO_SIZE_HEIGHT_300);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 计算采样率：取 2 的幂，使缩小后的宽高都不小于要求的宽高
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		// Images already no larger than the requested size keep sample size 1.
		if (height > reqHeight || width > reqWidth) {
			int halfHeight = height / 2;
			int halfWidth = width / 2;
			// For a 1200x1600 image and a 300x300 request, halves are 600 and 800; sample size
			// goes 1, 2, 4 and stops because 800/4 = 200 is below 300, giving a 300x400 decode
			// that still covers the request.
			while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	/**
	 * 把 view 当前的样子截图存成 PNG，存到分享用的 NewLocationDialog.TEST_IMAGE 路径
	 */
	public static void shot(View view) {
		if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
			return;
		}
		// The path is rebuilt on every call by appending FILE_NAME directly to the external
		// storage directory, and stored in TEST_IMAGE so the dialog reads the same file this
		// method writes.
		NewLocationDialog.TEST_IMAGE = Environment.getExternalStorageDirectory() + NewLocationDialog.FILE_NAME;
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// Renders the view at its laid-out size; zero sizes are rejected above because
		// createBitmap throws on a zero width or height.
		view.draw(new Canvas(bitmap));
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(NewLocationDialog.TEST_IMAGE);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
		} catch (IOException e) {
			Log.e(TAG, "shot", e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
			// The bitmap is recycled even when writing fails, since only the file is kept.
			bitmap.recycle();
		}
	}

	/**
	 * 回收位图，null 或已回收时不做任何事
	 */
	public static void destoryBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
