/*
 * Shows a grid of the .mp4 files found under the external storage DCIM/Camera folder and returns
 * the tapped file's path to the caller. init scans the folder and builds one 210x210 thumbnail per
 * file into bmps, in the same order as paths. It then attaches the inner adapter, which reads both
 * lists by position. Tapping an item sets result code 100 with the path under the "path" extra and
 * closes the screen.
 */
package com.renterix.mmy.activity.membercenter.collage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.utils.SDCardUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 获取本地所有视频
 * 
 */
public class CollageLocationVideoActivity extends BaseActivity implements AdapterView.OnItemClickListener{


	private GridView gridview;
	private ArrayList<String> paths = new ArrayList<String>();
	
	/**
	 * Index-aligned with paths; the adapter reads bmps.get(i) and paths.get(i) for the same cell.
	 */
	private ArrayList<Bitmap> bmps = new ArrayList<Bitmap>();
	private File file = null;
	/**
	 * Used both as the folder to scan and as the prefix cut off each file path before it is
	 * displayed.
	 */
	private String path = Environment.getExternalStorageDirectory()+"/DCIM/Camera/";

	@Override
	protected void onCreateExt() {

		setContentView(R.layout.collage_video_show);
	}

	@Override
	public void init() {
		
		aq.id(R.id.collage_video_show_back).clicked(this);
		aq.id(R.id.collage_video_show_multifunction).clicked(this);
		
		file = new File(path);
		ArrayList<String > urls = new ArrayList<String>();
		urls.add(".mp4");
		// The returned list replaces the initial empty one, and the grid's item count comes from
		// it.
		paths = SDCardUtil.getAllFileUri(file, urls);
		for (int i = 0; i < paths.size(); i++) {
			// createVideoThumbnail returns null for a file it cannot decode, and extractThumbnail
			// passes that null through, so a null entry is still added and the alignment with
			// paths holds.
			Bitmap bmp = ThumbnailUtils.createVideoThumbnail(paths.get(i), MediaStore.Video.Thumbnails.MINI_KIND);
			// Scales and center-crops the frame to a 210x210 square.
			bmp = ThumbnailUtils.extractThumbnail(bmp, 210, 210);
			bmps.add(bmp);
		}
		gridview = aq.id(R.id.collage_video_show_gridview).getGridView();
		CollageLocationAdapter collageLocationAdapter = new CollageLocationAdapter(this);
		gridview.setAdapter(collageLocationAdapter);
		gridview.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.collage_video_show_back:
			finish();
			break;
		case R.id.collage_video_show_multifunction:
			NewLocationDialog.showSetInfoDialog(this, aq.id(R.id.collage_video_show_multifunction).getImageView());
			break;
		}
	}

	@Override
	public void endNetWork(NetParam np) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		
		Intent it = new Intent();
		it.putExtra("path", paths.get(position));
		// The caller has to test for result code 100, not RESULT_OK, to read the "path" extra.
		setResult(100, it);
		finish();
		return;

	}

	public class CollageLocationAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		AQuery aq;

		public int getCount() {

			return paths.size();
		}

		public Object getItem(int position) {

			return null;
		}

		public long getItemId(int position) {

			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// Inflates a fresh row on every call; the convertView passed in is never reused.
			convertView = mInflater.inflate(R.layout.collage_video_show_item,null);
			aq = new AQuery(convertView);
			aq.id(R.id.collage_video_show_item_image).image(bmps.get(position));
			// The display name is the text after the folder prefix, so ".../DCIM/Camera/a.mp4" is
			// shown as "a.mp4".
			aq.id(R.id.collage_video_show_item_name).text(paths.get(position).substring(paths.get(position).indexOf(path)+path.length()));
			return convertView;
		}

		public CollageLocationAdapter(Context context) {

			mInflater = LayoutInflater.from(context);
		}
	}

	public final class ViewHolder {

		public ImageView img;
		public TextView userName;
	}

}
