/*
 * Shows the device's images in a grid that starts with a camera tile. The user can pick up to a
 * count set by the caller, and the chosen file paths go back to the caller. On creation it asks
 * for storage permission, and once that request resolves it reads the image list from MediaStore
 * and appends it after the camera tile. Tapping the camera tile asks for camera permission and
 * then starts a capture, whose photo is inserted right after that tile. Request codes 100 to 500
 * tell apart permission results, returns from the settings page and the capture result.
 */
package cn.sylatec.library.picture.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylatec.library.picture.adapter.GalleryAdapter;
import cn.sylatec.library.picture.model.GalleryItem;
import cn.sylatec.library.picture.util.CameraHelper;
import cn.sylatec.library.picturetool.R;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.checker.StandardChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 本地相册展示 Activity
 */
public class DXYGalleryActivity extends AppCompatActivity {

    /**
     * Running count of selected items shown on the commit button. The grid's tap handler changes
     * it, and so does a successful capture.
     */
    private int selectedCount = 0;//当前选中图片的个数
    /**
     * Backing list of the adapter. Index 0 holds the camera tile added in onCreate, and loaded
     * images and captured photos come after it.
     */
    private List<GalleryItem> items;
    private CameraHelper cameraHelper;
    private GalleryAdapter adapter;
    private Button commitButton;
    /**
     * Read from the MAX_NUMBER extra. A positive value caps selection, and -1 allows selection
     * without counting. With any other value only the camera tile responds to taps.
     */
    private int maxNumber; // 可以选中照片的个数

    private ImageView emptyView; // 显示没有照片时展示的View

    /**
     * 权限请求的结果，按请求码处理
     */
    private interface PermissionListener {
        /**
         * Receives the outcome of an AndPermission request along with its code: 100 for storage,
         * 200 for camera.
         */
        void onSucceed(int requestCode, List<String> grantPermissions);

        void onFailed(int requestCode, List<String> deniedPermissions);
    }

    /**
     * Both outcomes go to the same handler for each code, because the handler re-checks the
     * permission and picks its branch from the actual state.
     */
    private PermissionListener permissionCallback = new PermissionListener() {

        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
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
        public void onFailed(int requestCode, List<String> deniedPermissions) {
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

    /**
     * Binds the request code into an AndPermission action so the shared callback knows which
     * request finished.
     */
    private Action onGranted(final int requestCode) {
        return new Action() {
            @Override
            public void onAction(List<String> permissions) {
                permissionCallback.onSucceed(requestCode, permissions);
            }
        };
    }

    private Action onDenied(final int requestCode) {
        return new Action() {
            @Override
            public void onAction(List<String> permissions) {
                permissionCallback.onFailed(requestCode, permissions);
            }
        };
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dxy_gallery_gridview);

        // 返回按钮点击处理
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Backing out returns RESULT_CANCELED with no data.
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
                // Collects the selected items' paths in adapter order and returns them as a String
                // array under all_path with RESULT_OK. An empty selection returns an empty array.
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
        // The camera tile goes in first so it stays at position 0, and captured photos can be
        // inserted at index 1.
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
                    // Once the cap is reached, only already selected items respond, so deselecting
                    // still works. For example, with maxNumber 3 and selectedCount 3, a tap on an
                    // unselected item is ignored.
                    if (selectedCount >= maxNumber && !galleryItem.isSelected) {
                        return;
                    }
                    // The adapter toggles the item and returns the change to add to the running
                    // count.
                    selectedCount += adapter.toggleSelection(view, position);
                    if (selectedCount > 0) {
                        commitButton.setText(getString(R.string.format_selected_count_str,
                                selectedCount, maxNumber));
                    } else {
                        commitButton.setText(R.string.btn_tip_ok);
                    }
                } else if (maxNumber == -1) {
                    // Unlimited mode toggles the item without counting and without touching the
                    // button text.
                    adapter.toggleSelection(view, position);
                }
            }
        });
        gridView.setAdapter(adapter);

        emptyView = (ImageView) findViewById(R.id.img_none);

        // Images load only after the storage permission outcome is known.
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
        // Reads the DATA column of each external image row as a path. A null or empty cursor gives
        // an empty list, and a thrown exception is printed and the rows read so far are returned.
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
        // Reverses the query order, so the last row returned is shown first.
        Collections.reverse(imagesList);
        return imagesList;
    }

    /**
     * 请求存储权限
     */
    private void requestStoragePermission() {
        // If the permission is already granted, images are shown directly without going through
        // AndPermission.
        if (new StandardChecker().hasPermission(this, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE })) {
            showImages();
        } else {
            // Requests the permission with code 100. The rationale dialog's positive button
            // resumes the request and the negative one cancels it, and either outcome ends in
            // handleStorageDenied.
            AndPermission.with(this).permission(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }).onGranted(onGranted(100)).onDenied(onDenied(100)).rationale(new Rationale() {
                @Override
                public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
                    new AlertDialog.Builder(DXYGalleryActivity.this).setTitle("需要存储权限").setMessage("你已拒绝过存储权限，沒有存储权限无法显示照片").setPositiveButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executor.execute();
                        }
                    }).setNegativeButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executor.cancel();
                        }
                    }).show();
                }
            }).start();
        }
    }

    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        // Same flow as storage, but with code 200 and openCamera when the permission is already
        // granted.
        if (new StandardChecker().hasPermission(this, new String[] { Manifest.permission.CAMERA })) {
            openCamera();
        } else {
            AndPermission.with(this).permission(new String[] { Manifest.permission.CAMERA }).onGranted(onGranted(200)).onDenied(onDenied(200)).rationale(new Rationale() {
                @Override
                public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
                    new AlertDialog.Builder(DXYGalleryActivity.this).setTitle("需要相机权限").setMessage("你已拒绝过相机权限，沒有相机权限无法拍照").setPositiveButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executor.execute();
                        }
                    }).setNegativeButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executor.cancel();
                        }
                    }).show();
                }
            }).start();
        }
    }

    /**
     * 处理存储权限请求的回调
     */
    private void handleStorageDenied() {
        // Re-checks the permission instead of trusting which callback fired, since grant and
        // denial both lead here.
        if (new StandardChecker().hasPermission(this, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE })) {
            // 有权限
            showImages();
        } else {
            // After a permanent denial, offers the settings page under code 300. On return,
            // onActivityResult starts the storage request again.
            if (AndPermission.hasAlwaysDeniedPermission(this, Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE))) {
                new AlertDialog.Builder(this).setTitle("").setMessage("需要存储权限，才能显示照片，请您到设置页面手动授权，否则功能无法使用").setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AndPermission.permissionSetting(DXYGalleryActivity.this).execute(300);
                    }
                }).show();
            }
            // Loads images even without the permission. If the query throws, loadImages catches it
            // and returns what it read.
            showImagesAfterRationale();
        }
    }

    /**
     * 处理相机权限请求的回调
     */
    private void handleCameraDenied() {
        if (new StandardChecker().hasPermission(this, new String[] { Manifest.permission.CAMERA })) {
            openCamera();
        } else {
            // After a permanent denial, offers the settings page under code 400. On return, the
            // camera request runs again.
            if (AndPermission.hasAlwaysDeniedPermission(this, Arrays.asList(Manifest.permission.CAMERA))) {
                new AlertDialog.Builder(this).setTitle("").setMessage("需要相机权限，才能拍照，请您到设置页面手动授权，否则功能无法使用").setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AndPermission.permissionSetting(DXYGalleryActivity.this).execute(400);
                    }
                }).show();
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
        // The capture returns to onActivityResult under code 500, where cameraHelper supplies the
        // saved photo path.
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
        // Appends behind the existing entries, so the camera tile stays first.
        items.addAll(loadImages());
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 300 and 400 come back from the settings page, and 500 comes from the camera.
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
                // A cancelled capture changes nothing.
                if (resultCode == Activity.RESULT_OK) {
                    // 相机处理回调
                    String path = null;
                    try {
                        // If processing or reading the path throws, a toast is shown and path
                        // stays null, so the empty check below returns early.
                        cameraHelper.processCapturedPhoto();
                        path = cameraHelper.getPhotoPath();
                    } catch (Exception e) {
                        Toast.makeText(this, "拍照失败", Toast.LENGTH_SHORT).show();
                    }
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    // Index 1 puts the photo right after the camera tile. It is built with true
                    // where loaded images use false, and the count is raised for it.
                    items.add(1, new GalleryItem(path, true));
                    adapter.notifyDataSetChanged();
                    // If the adapter reports at least maxNumber selected items after the refresh,
                    // the count is still raised but the button text stays as it was.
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
