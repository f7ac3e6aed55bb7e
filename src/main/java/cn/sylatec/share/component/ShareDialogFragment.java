/*
 * Share picker dialog that slides up from the bottom at full screen width and shows the configured
 * share targets in a grid. getInstance stores the ShareParams in the fragment arguments;
 * onActivityCreated reads them back and fills the grid from Config.mShareConfig. Tapping an item
 * creates the matching IShare, gives it mListener, starts the share and dismisses the dialog.
 * setDXYListener and setSianWBShareType only affect shares started after they are called.
 */
package cn.sylatec.share.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.sylatec.share.Platform;
import cn.sylatec.share.R;
import cn.sylatec.share.api.DxyShareListener;
import cn.sylatec.share.api.IShare;
import cn.sylatec.share.api.ShareParams;
import cn.sylatec.share.api.copy.CopyUrl;
import cn.sylatec.share.api.qq.QQShare;
import cn.sylatec.share.api.qq.QZoneShare;
import cn.sylatec.share.api.sina.SinaWBShare;
import cn.sylatec.share.api.wx.MomentsShare;
import cn.sylatec.share.api.wx.WechatShare;
import cn.sylatec.share.entity.Share;
import cn.sylatec.share.entity.ShareItem;
import cn.sylatec.share.utils.Config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * DialogFragment
 */

public class ShareDialogFragment extends DialogFragment {

    private static final String TAG = "ShareDialogFragment";

    private GridView mGridVIew; // 分享列表
    /**
     * Handed to each IShare on tap; for the WeChat classes a null value leaves their default
     * listener in place.
     */
    DxyShareListener mListener; //接口回调
    ShareParams mParams; // 分享Params
    /**
     * Stays -1 unless setSianWBShareType receives a positive value; any positive value makes the
     * Sina share use a copy of the params with this type.
     */
    int mWBShareType = -1; // 新浪微博分享类型

    private Context mContext; //Context

    /**
     * 构造方法
     */
    public static ShareDialogFragment getInstance(ShareParams params) {
        // The params travel in the arguments Bundle as a Serializable, so they are restored when
        // the fragment is recreated, not only when this factory is used.
        ShareDialogFragment dialog = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("SHARE_PARAM", params);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * 构建主界面
     */

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog;

        // The grid is looked up here and given its adapter later in onActivityCreated, which runs
        // after the dialog is built.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.share_dialog, null);
        mGridVIew = (GridView) view.findViewById(R.id.share_dialog_grid_view);
        dialog = new Dialog(getActivity(), R.style.Theme_Aspirin_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  //隐藏标题
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);  //从Bottom弹出
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams m = dialogWindow.getAttributes();
        // The screen width from the default display becomes the window width, so the
        // bottom-anchored dialog spans the whole screen.
        Display d = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        Point size = new Point();
        d.getSize(size);

        m.width = size.x;
        dialog.getWindow().setAttributes(m);
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消

        return dialog;
    }

    /**
     * 设置Activity Oncreat动画
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set before createShareItems runs, because that method reads display names
        // through mContext.
        mContext = getActivity();
        /**********动画效果控制*********/
        WindowManager.LayoutParams wl = getDialog().getWindow().getAttributes();
        // The animation is set on the window attributes once the dialog exists, since getDialog()
        // is only available at this point.
        wl.windowAnimations = R.style.DialogAnimation;
        /*******************************/

        mParams = (ShareParams) getArguments().getSerializable("SHARE_PARAM");
        // The params are read before the grid gets its click listener, so any tap sees them.
        ShareAdapter adapter = new ShareAdapter(getActivity(), createShareItems());
        mGridVIew.setAdapter(adapter);
        mGridVIew.setOnItemClickListener(mItemClickListener);
    }


    //Item ClickListener
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ShareItem item = (ShareItem) parent.getAdapter().getItem(position);

            IShare mShare = null;

            switch (item.getPlatform()) {
                case QZONE:
                    mShare = new QZoneShare(mParams);
                    break;
                case QQ:
                    mShare = new QQShare(mParams);
                    break;
                case SINAWEIBO:
                    // When a type was set, only title, text, imageUrl, imagePath and url are
                    // copied into new params built with that type; otherwise the dialog's own
                    // params are used unchanged.
                    if (mWBShareType > 0) {
                        ShareParams params = new ShareParams(mWBShareType);
                        params.setTitle(mParams.getTitle());
                        params.setText(mParams.getText());
                        params.setImageUrl(mParams.getImageUrl());
                        params.setImagePath(mParams.getImagePath());
                        params.setUrl(mParams.getUrl());
                        mShare = new SinaWBShare(params);
                    } else {
                        mShare = new SinaWBShare(mParams);
                    }
                    break;
                case WECHAT:
                    mShare = new WechatShare(mParams);
                    break;
                case WECHATMOMENT:
                    mShare = new MomentsShare(mParams);
                    break;
                case COPYURL:
                    mShare = new CopyUrl(mParams);
                    break;
            }

            Log.w(TAG, "=====mListener======" + mListener);
            // The listener is attached before share() runs, so both immediate errors and later
            // results reach it.
            mShare.setDxyShareListener(mListener);
            mShare.share();

            // The dialog closes right after share() returns; a WeChat image download keeps running
            // and is finished by BaseShare's main-thread handler.
            dismissDialogFragment();
        }
    };

    private void dismissDialogFragment() {
        dismiss();
    }

    /**
     * 创建分享数据列表
     */
    private List createShareItems() {
        // Builds one item for each config entry whose tag exactly matches one of the six known
        // strings; entries with any other tag are skipped by the continue below.
        List<ShareItem> items = new ArrayList<>();
        for (Share share : (Collection<Share>) Config.mShareConfig.values()) {
            ShareItem item = new ShareItem();

            if (share.getTag().equals("SianWeibo")) {
                item.setName(mContext.getString(R.string.sinaweibo));
                item.setPlatform(Platform.SINAWEIBO);
                item.setSort(share.getSort());
                item.setIcon(R.drawable.share_sina);
            } else if (share.getTag().equals("QQ")) {
                item.setName(mContext.getString(R.string.qq));
                item.setPlatform(Platform.QQ);
                item.setSort(share.getSort());
                item.setIcon(R.drawable.share_qq);
            } else if (share.getTag().equals("QZone")) {
                item.setName(mContext.getString(R.string.qzone));
                item.setPlatform(Platform.QZONE);
                item.setSort(share.getSort());
                item.setIcon(R.drawable.share_qzone);
            } else if (share.getTag().equals("Wechat")) {
                item.setName(mContext.getString(R.string.wechat));
                item.setPlatform(Platform.WECHAT);
                item.setSort(share.getSort());
                item.setIcon(R.drawable.share_weixin);
            } else if (share.getTag().equals("WechatMoments")) {
                item.setName(mContext.getString(R.string.wechatmoments));
                item.setPlatform(Platform.WECHATMOMENT);
                item.setSort(share.getSort());
                item.setIcon(R.drawable.share_pengyou);
            } else if (share.getTag().equals("CopyUrl")) {
                item.setName(mContext.getString(R.string.copy_url));
                item.setPlatform(Platform.COPYURL);
                item.setSort(share.getSort());
                item.setIcon(R.drawable.share_copy);
            } else {
                continue;
            }


            items.add(item);
        }

        // Orders the items by ShareItem's natural ordering; each item carries the sort value
        // copied from its config entry.
        Collections.sort(items);

        return items;
    }

    /**
     * 设置DXYListener
     */
    public void setDXYListener(DxyShareListener listener) {
        // Stored as given, null included, and passed on at the next tap.
        mListener = listener;
    }

    /**
     * 设置新浪分享的类型(text or url)
     */
    public void setSianWBShareType(int type) {
        // Zero and negative values are ignored, keeping the previous type.
        if (type > 0) {
            mWBShareType = type;
        }
    }
}
