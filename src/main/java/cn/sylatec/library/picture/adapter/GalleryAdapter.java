/*
 * Backs a grid of gallery cells held in a list it shares with its caller. A camera cell draws a
 * fixed icon; a picture cell loads its file through Glide and shows a check mark that follows the
 * item's isSelected flag. Selection lives on the GalleryItem objects themselves, so
 * toggleSelection, getSelectedItems and any other holder of the list see the same state.
 */
package cn.sylatec.library.picture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.sylatec.library.picture.model.GalleryItem;
import cn.sylatec.library.picturetool.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册网格的 Adapter：拍照入口和图片，图片可选中
 */
public class GalleryAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Used by reference; changes made to it elsewhere show up at the next redraw.
     */
    private final List<GalleryItem> items;

    public GalleryAdapter(Context context, List<GalleryItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public GalleryItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 没有图片（拍照入口不算）时为空
     */
    @Override
    public boolean isEmpty() {
        // A grid holding only the camera cell therefore still counts as empty, so an empty view
        // attached to the grid can show.
        for (GalleryItem item : items) {
            if (!item.isCamera) {
                return false;
            }
        }
        return true;
    }

    /**
     * 选中的图片
     */
    public ArrayList<GalleryItem> getSelectedItems() {
        ArrayList<GalleryItem> selected = new ArrayList<GalleryItem>();
        for (GalleryItem item : items) {
            if (!item.isCamera && item.isSelected) {
                selected.add(item);
            }
        }
        return selected;
    }

    /**
     * 切换一张图片的选中状态
     *
     * @return 选中数的变化：选中为 1，取消为 -1
     */
    public int toggleSelection(View view, int position) {
        GalleryItem item = items.get(position);
        item.isSelected = !item.isSelected;
        // Only the given cell's check mark is updated, without a full redraw, so view must be the
        // cell currently showing position.
        view.findViewById(R.id.img_check).setSelected(item.isSelected);
        return item.isSelected ? 1 : -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dxy_gallery_item, parent, false);
        }
        GalleryItem item = items.get(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.img_gallery);
        View check = convertView.findViewById(R.id.img_check);
        // Both branches set the check mark's visibility because a recycled cell may come from the
        // other kind.
        if (item.isCamera) {
            image.setImageResource(R.drawable.dxy_gallery_camera);
            check.setVisibility(View.GONE);
        } else {
            Glide.with(context).load(new File(item.path)).centerCrop().into(image);
            check.setVisibility(View.VISIBLE);
            check.setSelected(item.isSelected);
        }
        return convertView;
    }
}
