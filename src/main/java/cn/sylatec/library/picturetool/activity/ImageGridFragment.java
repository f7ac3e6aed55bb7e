/*
 * Lists images from the media store in a grid, optionally headed by a camera cell, and reports
 * choices to the hosting activity through OnImageSelectListener. Setup reads options from the
 * arguments and preselects the paths given in default_result. It then loads images, so those paths
 * start checked. In multi-select mode, taps here and add or del local broadcasts sent while
 * previewing keep the grid, selectedPaths and the listener in step. The receiver is registered
 * when the view is created and removed when it is destroyed.
 */
package cn.sylatec.library.picturetool.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import cn.sylatec.library.picture.adapter.GalleryAdapter;
import cn.sylatec.library.picture.model.GalleryItem;
import cn.sylatec.library.picture.util.CameraHelper;
import cn.sylatec.library.picturetool.R;
import cn.sylatec.library.picturetool.listener.OnImageSelectListener;
import cn.sylatec.library.picturetool.model.PreviewImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图片网格：媒体库中的图片（第一格可拍照）。单选时点一张即选定；多选时点击切换选中，
 * 长按进入预览，预览页的选中变化以广播 add/del 传回
 */
public class ImageGridFragment extends Fragment {

    /**
     * Shared with the adapter, which reads and flips the same objects.
     */
    private final List<GalleryItem> items = new ArrayList<GalleryItem>();
    private GalleryAdapter adapter;
    private CameraHelper cameraHelper;
    private OnImageSelectListener listener;
    private BroadcastReceiver previewReceiver;

    private int maxSelectCount;
    private int selectMode;
    /**
     * Images chosen before this screen opened; they share the limit with selectedPaths.
     */
    private int preselectedCount;
    private ArrayList<String> selectedPaths = new ArrayList<String>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement the listener.
        listener = (OnImageSelectListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.picture_fragment_image_grid, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Defaults when absent: a limit of 9, select mode 1, nothing preselected and the camera
        // cell shown. Mode 0 hands a tapped image straight to addSelectedPath.
        maxSelectCount = args.getInt("max_select_count", 9);
        selectMode = args.getInt("select_count_mode", 1);
        preselectedCount = args.getInt("max_selected_count", 0);
        // Must be filled before loadImages runs, since loadImages reads selectedPaths to mark
        // items selected.
        ArrayList<String> defaults = args.getStringArrayList("default_result");
        if (defaults != null) {
            selectedPaths.addAll(defaults);
        }

        cameraHelper = new CameraHelper(getActivity());
        if (args.getBoolean("show_camera", true)) {
            items.add(new GalleryItem(true));
        }
        items.addAll(loadImages());

        GridView gridView = (GridView) view.findViewById(R.id.pt_grid);
        adapter = new GalleryAdapter(getActivity(), items);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                GalleryItem item = items.get(position);
                if (item.isCamera) {
                    startActivityForResult(cameraHelper.getCaptureIntent(), 500);
                } else if (selectMode == 0) {
                    listener.addSelectedPath(item.path);
                } else if (!item.isSelected && preselectedCount + selectedPaths.size() >= maxSelectCount) {
                    Toast.makeText(getActivity(), R.string.msg_amount_limit, Toast.LENGTH_SHORT).show();
                } else if (adapter.toggleSelection(itemView, position) > 0) {
                    selectedPaths.add(item.path);
                    listener.selectPath(item.path);
                } else {
                    selectedPaths.remove(item.path);
                    listener.deselectPath(item.path);
                }
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Returning false in single mode and for the camera cell leaves the long press
                // unhandled, so no preview opens.
                if (selectMode == 0 || items.get(position).isCamera) {
                    return false;
                }
                openPreview(items.get(position));
                return true;
            }
        });
        registerPreviewReceiver();
    }

    /**
     * index is the tapped image's place among pictures only; with the camera in cell 0, a long
     * press on cell 3 gives index 2. The limit passed is what remains after preselected images,
     * for example 9 - 2 = 7, and selectedPaths is copied so the preview gets its own list.
     */
    private void openPreview(GalleryItem current) {
        ArrayList<PreviewImage> images = new ArrayList<PreviewImage>();
        int index = 0;
        for (GalleryItem item : items) {
            if (item.isCamera) {
                continue;
            }
            if (item == current) {
                index = images.size();
            }
            images.add(new PreviewImage(item.path, item.isSelected));
        }
        PreViewActivity.start(getActivity(), index, maxSelectCount - preselectedCount, images,
                new ArrayList<String>(selectedPaths));
    }

    /**
     * 预览页选中或取消一张图片时同步到网格和页面
     */
    private void registerPreviewReceiver() {
        previewReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String path = intent.getStringExtra("url");
                // The filter admits only add and del, so any action other than add means deselect.
                boolean selected = "add".equals(intent.getAction());
                for (GalleryItem item : items) {
                    if (!item.isCamera && item.path.equals(path)) {
                        item.isSelected = selected;
                    }
                }
                adapter.notifyDataSetChanged();
                if (selected) {
                    // Guards against a duplicate when the list already holds the path.
                    if (!selectedPaths.contains(path)) {
                        selectedPaths.add(path);
                    }
                    listener.selectPath(path);
                } else {
                    selectedPaths.remove(path);
                    listener.deselectPath(path);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("add");
        filter.addAction("del");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(previewReceiver, filter);
    }

    private ArrayList<GalleryItem> loadImages() {
        ArrayList<GalleryItem> images = new ArrayList<GalleryItem>();
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = getActivity().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                images.add(new GalleryItem(path, selectedPaths.contains(path)));
            }
            cursor.close();
        }
        // Reverses the order the cursor returned; the query passes no sort order.
        Collections.reverse(images);
        return images;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 500 is the request code used when launching the camera above; a cancelled capture is
        // ignored.
        if (requestCode == 500 && resultCode == Activity.RESULT_OK) {
            try {
                cameraHelper.processCapturedPhoto();
                listener.addSelectedPath(cameraHelper.getPhotoPath());
            } catch (Exception e) {
                Toast.makeText(getActivity(), "拍照失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration made in onViewCreated, so each view registers and
        // unregisters the receiver once.
        if (previewReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(previewReceiver);
        }
    }
}
