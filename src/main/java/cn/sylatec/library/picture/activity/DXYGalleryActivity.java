package cn.sylatec.library.picture.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.library.picture.adapter.GalleryAdapter;
import cn.sylatec.library.picture.model.GalleryItem;
import cn.sylatec.library.picture.util.CameraHelper;
import cn.sylatec.library.picturetool.R;

import com.yanzhenjie.permission.e_2;
import com.yanzhenjie.permission.i;
import com.yanzhenjie.permission.j;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 本地相册展示 Activity
 */
public class DXYGalleryActivity extends AppCompatActivity {

    private int selectedCount = 0;//当前选中图片的个数
    private List<GalleryItem> items;
    private CameraHelper cameraHelper;
    private GalleryAdapter adapter;
    private Button commitButton;
    private int maxNumber; // 可以选中照片的个数

    private ImageView emptyView; // 显示没有照片时展示的View

    private e_2 permissionCallback = new e_2() {

        @Override
        public void a(int requestCode, List<String> grantPermissions) {
            switch (requestCode) {
                case 100:
                    handleStorageDenied();
                    break;
                case 200:
                    handleCameraDenied();
                    break;
            }
        }

        @Override
        public void b(int requestCode, List<String> deniedPermissions) {
            switch (requestCode) {
                case 100:
                    handleStorageDenied();
                    break;
                case 200:
                    handleCameraDenied();
                    break;
            }
        }
    };

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dxy_gallery_gridview);

        // 返回按钮点击处理
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(R.string.pt_select_image_title);

        // 完成按钮点击处理
        commitButton = (Button) findViewById(R.id.commit);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ArrayList<GalleryItem> checkItems = adapter.getSelectedItems();
                String[] paths = new String[checkItems.size()];
                for (int i = 0; i < paths.length; i++) {
                    paths[i] = checkItems.get(i).path;
                }
                Intent result = new Intent().putExtra("all_path", paths);
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        });

        // 需要选择的图片个数
        maxNumber = getIntent().getIntExtra("MAX_NUMBER", 1);

        // regist cameara
        GridView gridView = (GridView) findViewById(R.id.gridGallery);
        cameraHelper = new CameraHelper(this);
        items = new ArrayList<>();
        items.add(new GalleryItem(true));
        adapter = new GalleryAdapter(this, items);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int position,
                    long id) {
                GalleryItem galleryItem = (GalleryItem) adapterView.getItemAtPosition(position);
                if (galleryItem.isCamera) {
                    // 打开相机
                    requestCameraPermission();
                } else if (maxNumber > 0) {
                    if (selectedCount >= maxNumber && !galleryItem.isSelected) {
                        return;
                    }
                    selectedCount += adapter.toggleSelection(view, position);
                    if (selectedCount > 0) {
                        commitButton.setText(getString(R.string.format_selected_count_str,
                                selectedCount, maxNumber));
                    } else {
                        commitButton.setText(R.string.btn_tip_ok);
                    }
                } else if (maxNumber == -1) {
                    adapter.toggleSelection(view, position);
                }
            }
        });
        gridView.setAdapter(adapter);

        emptyView = (ImageView) findViewById(R.id.img_none);

        requestStoragePermission();
    }

    /**
     * 如果有图片就隐藏没有图片展示的View
     */
    private void updateEmptyView() {
        if (adapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * retrieve the images
     *
     * @return list of {@link GalleryItem}
     */
    private ArrayList<GalleryItem> loadImages() {
        ArrayList<GalleryItem> imagesList = new ArrayList<GalleryItem>();
        try {
            final String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME };
            final Cursor cursor = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    "");
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    GalleryItem item;
                    String path = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));
                    item = new GalleryItem(path, false);
                    imagesList.add(item);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.reverse(imagesList);
        return imagesList;
    }

    /**
     * 请求存储权限
     */
    private void requestStoragePermission() {
        if (com.yanzhenjie.permission.a_2.a(this, new String[] {})) {
            showImages();
        } else {
            com.yanzhenjie.permission.a_2.a(this).a(100).a(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }).a(permissionCallback).a(new j() {
                @Override
                public void a(int requestCode, i executor) {
                    com.yanzhenjie.a.a_2.a(DXYGalleryActivity.this).a("需要存储权限").b("你已拒绝过存储权限，沒有存储权限无法显示照片").a("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executor.c();
                        }
                    }).b("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executor.a();
                        }
                    }).b();
                }
            }).b();
        }
    }

    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        if (com.yanzhenjie.permission.a_2.a(this, new String[] {})) {
            openCamera();
        } else {
            com.yanzhenjie.permission.a_2.a(this).a(200).a(new String[] { Manifest.permission.CAMERA }).a(permissionCallback).a(new j() {
                @Override
                public void a(int requestCode, i executor) {
                    com.yanzhenjie.a.a_2.a(DXYGalleryActivity.this).a("需要相机权限").b("你已拒绝过相机权限，沒有相机权限无法拍照").a("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executor.c();
                        }
                    }).b("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executor.a();
                        }
                    }).b();
                }
            }).b();
        }
    }

    /**
     * 处理存储权限请求的回调
     */
    private void handleStorageDenied() {
        if (com.yanzhenjie.permission.a_2.a(this, new String[] {})) {
            // 有权限
            showImages();
        } else {
            if (com.yanzhenjie.permission.a_2.a(this, Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE))) {
                com.yanzhenjie.permission.a_2.a(this, 300).a("").b("需要存储权限，才能显示照片，请您到设置页面手动授权，否则功能无法使用").c("").a();
            }
            showImagesAfterRationale();
        }
    }

    /**
     * 处理相机权限请求的回调
     */
    private void handleCameraDenied() {
        if (com.yanzhenjie.permission.a_2.a(this, new String[] {})) {
            openCamera();
        } else {
            if (com.yanzhenjie.permission.a_2.a(this, Arrays.asList(Manifest.permission.CAMERA))) {
                com.yanzhenjie.permission.a_2.a(this, 400).a("").b("需要相机权限，才能拍照，请您到设置页面手动授权，否则功能无法使用").c("").a();
            }
            onCameraDenied();
        }
    }

    private void onCameraDenied() {
    }

    /**
     * 打开系统相机
     */
    private void openCamera() {
        Intent intent = cameraHelper.getCaptureIntent();
        startActivityForResult(intent, 500);
    }

    /**
     * 没有获取到权限的情况下展示图片
     */
    private void showImagesAfterRationale() {
        items.addAll(loadImages());
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * 展示图片
     */
    private void showImages() {
        items.addAll(loadImages());
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 300: {
                // 从设置页面返回后重新请求存储权限
                requestStoragePermission();
            }
            break;
            case 400:
                // 从设置页面返回后重新请求相机权限
                requestCameraPermission();
                break;
            case 500: {
                if (resultCode == Activity.RESULT_OK) {
                    // 相机处理回调
                    String path = null;
                    try {
                        cameraHelper.processCapturedPhoto();
                        path = cameraHelper.getPhotoPath();
                    } catch (Exception e) {
                    }
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    items.add(1, new GalleryItem(path, true));
                    adapter.notifyDataSetChanged();
                    if (adapter.getSelectedItems().size() >= maxNumber) {
                        ++selectedCount;
                        return;
                    }
                    ++selectedCount;
                    commitButton.setText(getString(R.string.format_selected_count_str,
                            selectedCount, maxNumber));
                }
            }
            break;
        }
    }
}
