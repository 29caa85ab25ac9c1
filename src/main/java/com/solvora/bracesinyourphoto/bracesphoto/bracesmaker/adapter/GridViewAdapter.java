package com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.R;

/**
 * One grid cell for each saved image; paths and names line up by index.
 */
public class GridViewAdapter extends BaseAdapter {

	private String[] filepath;
	private String[] filename;
	private LayoutInflater mInflater;
	protected ImageLoader image_loader;
	DisplayImageOptions image_loader_options;

	public GridViewAdapter(Context context, String[] filepath, String[] filename) {
		this.filepath = filepath;
		this.filename = filename;
		image_loader = ImageLoader.getInstance();
		image_loader.init(ImageLoaderConfiguration.createDefault(context));
		image_loader_options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loader)
				.showImageForEmptyUri(R.drawable.loader)
				.showImageOnFail(R.drawable.loader).cacheInMemory(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return filepath.length;
	}

	@Override
	public Object getItem(int position) {
		return filepath[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) (convertView != null ? convertView
				: mInflater.inflate(R.layout.grid_item, parent, false));
		image.setContentDescription(filename[position]);
		image_loader.displayImage("file://" + filepath[position], image, image_loader_options);
		return image;
	}
}
