package com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.R;

public class StickerAdapter extends BaseAdapter {

	private Context context;
	public LayoutInflater mInflater = null;
	/**
	 * Drawable resource ids; the array index is both the gallery position and the item id.
	 */
	private int[] ImageSrc;
	protected ImageLoader image_loader;
	DisplayImageOptions image_loader_options;

	/**
	 * Initializes the shared ImageLoader singleton with its default configuration on every
	 * construction. RGB_565 uses 2 bytes per pixel instead of 4, halving thumbnail memory.
	 */
	public StickerAdapter(Context con, int[] imageSrc) {
		try {
			context = con;
			ImageSrc = imageSrc;
			image_loader = ImageLoader.getInstance();
			image_loader.init(ImageLoaderConfiguration.createDefault(context));
			image_loader_options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.loader)
					.showImageForEmptyUri(R.drawable.loader)
					.showImageOnFail(R.drawable.loader).cacheInMemory(true)
					.cacheOnDisc(true).considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		} catch (Exception ex) {
			ex.toString();
		}

	}

	@Override
	public int getCount() {
		// Count is the array length, so an empty set shows no thumbnails.
		return ImageSrc.length;
	}

	@Override
	public Object getItem(int arg0) {
		// No item object is provided; PhotoEditorActivity reads array_images by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			final StickerViewHolder holder;
			// A new row is inflated only when the Gallery has no recycled view to offer; recycled
			// rows reuse the holder stored in their tag.
			if (convertView == null) {

				holder = new StickerViewHolder();
				convertView = mInflater.inflate(R.layout.category_row_layout,
						null);

				holder.rel_main_layout = (RelativeLayout) convertView
						.findViewById(R.id.category_row_main_layout);
				holder.img_thumb = (ImageView) convertView
						.findViewById(R.id.category_row_image);

				convertView.setTag(holder);
			} else {
				holder = (StickerViewHolder) convertView.getTag();

			}
			image_loader.displayImage("drawable://" + ImageSrc[position],
					holder.img_thumb, image_loader_options);
			return convertView;

		} catch (Exception ex) {
			ex.toString();
			return null;
		}
	}

	/**
	 * Caches the row's views so recycled rows skip findViewById.
	 */
	public class StickerViewHolder {
		ImageView img_thumb;
		RelativeLayout rel_main_layout;
	}
}
