/*
 * Shows one picture full screen and lets the user save it. newInstance stores the URL in the
 * arguments, and onCreate reads it and builds the loader options. onCreateView inflates the layout
 * and wires the tap and long-press listeners, and onActivityCreated starts the load using what
 * both callbacks made. PictureLoadListener sets bitmap and flips switcher when loading ends, and
 * savePicture, reached from the long-press dialog, writes that bitmap to disk.
 */
package cn.sylatec.android.browsepicture.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cn.sylatec.android.browsepicture.PictureLayoutIds;
import cn.sylatec.android.browsepicture.PictureViewIds;
import cn.sylatec.common.component.picture.ViewPictureActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;

import uk.co.senab.photoview.PhotoView;

public class PictureFragment extends Fragment {

	private PhotoView photoView;
	private String imageUrl;
	private DisplayImageOptions options;
	/**
	 * Package-private so PictureLoadListener can flip it to the next child when the image arrives.
	 */
	ViewSwitcher switcher;
	/**
	 * Stays null until the load completes, and savePicture does nothing while it is null.
	 */
	Bitmap bitmap;

	// 实例化对象
	public static PictureFragment newInstance(String imageUrl) {
		final PictureFragment fragment = new PictureFragment();
		final Bundle args = new Bundle();
		args.putString("extra_image_data", imageUrl);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Computed once at class load from the external storage root plus the shared save path.
	 */
	private final static String SAVE_DIR = Environment
			.getExternalStorageDirectory().getAbsolutePath() + ViewPictureActivity.SAVE_PATH;

	// 保存图片到本地, 判断文件是否存在
	final void savePicture() {		
		File file = new File(SAVE_DIR);
		if (!file.exists())
			file.mkdirs();

		File saveFile = new File(SAVE_DIR + File.separator
				+ imageUrl.substring(imageUrl.lastIndexOf("/") + 1, imageUrl.length()));
		if (saveFile.exists()) {
			Toast.makeText(getActivity(), "文件已存在", Toast.LENGTH_SHORT).show();
		} else {
			// 图片尚未加载完成时不创建空文件
			if (bitmap == null)
				return;
			try {
				FileOutputStream out = new FileOutputStream(saveFile);
				boolean saved;
				try {
					// Writes a quality-100 JPEG; the stream is flushed only on success and closed
					// in the finally block either way.
					saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					if (saved)
						out.flush();
				} finally {
					out.close();
				}
				if (saved) {
					Toast.makeText(getActivity(),
							"已保存文件到" + saveFile.getAbsolutePath(), Toast.LENGTH_SHORT)
							.show();
				} else {
					// Removes the partly written file so a later save does not stop at the exists
					// check.
					saveFile.delete();
					Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
				saveFile.delete();
				Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ImageLoader.getInstance().displayImage(imageUrl, photoView, options,
				new PictureLoadListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageUrl = getArguments() != null ? getArguments().getString(
				"extra_image_data") : null;

		options = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View v = inflater.inflate(PictureLayoutIds.pictureFragment,
				container, false);
		photoView = (PhotoView) v.findViewById(PictureViewIds.photoView);
		photoView.getIPhotoViewImplementation().setOnPhotoTapListener(new PhotoTapListener(this));
		photoView.getIPhotoViewImplementation().setOnLongClickListener(
				new PictureLongClickListener(this));
		switcher = (ViewSwitcher) v.findViewById(PictureViewIds.switcher);
		return v;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
