/*
 * load stores the context, view and URL, tags the view with the escaped URL and starts an
 * ImageLoadThread; decodeBitmap resolves the bitmap, trying the disk cache before the network.
 * loadInBackground calls decodeBitmap and hands a non-null result to ImageLoadHandler as msg.obj.
 */
package cn.sylatec.common.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.sylatec.sso.util.CommonUtils;
import cn.sylatec.sso.v2.config.Md5Hasher;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a bitmap on a background thread, caching it on disk under the MD5 of its URL. The
 * result goes to resultHandler only when decoding succeeds.
 */
public class ImageLoader
{
    protected int pendingId;
    protected String url;
    protected Bitmap bitmap;
    protected Context context;
    protected View view;
    protected Thread loadThread;
    protected Handler resultHandler;
    
    public ImageLoader()
    {
        pendingId = -1;
        resultHandler = new ImageLoadHandler(this);
    }
    
    protected void startLoading()
    {
        loadThread = new ImageLoadThread(this);
        loadThread.start();
    }
    
    public void load(Context c, View v, String u)
    {
        context = c;
        view = v;
        // Only spaces are escaped; this escaped string is both the view tag and the input to the
        // cache-key hash.
        url = u.replace(" ", "%20");
        if(view != null)
            view.setTag(url);
        startLoading();
    }
    
    protected Bitmap decodeBitmap() throws IOException
    {
        Bitmap bm = null;
        String path = CommonUtils.getCacheDir();
        File _path = new File(path);
        if(!_path.exists())
            _path.mkdir();
        // Blank URLs or ones with no slash yield null, which loadInBackground treats as nothing to
        // deliver.
        if(CommonUtils.isBlank(url) || url.indexOf("/") == -1)
        {
            return null;
        } 
        URL myFileUrl = new URL(url);
        String fileName = Md5Hasher.md5(url);
        // The cache dir string is joined directly to the hash with no separator added, so
        // getCacheDir's value must end in one.
        File f = new File((new StringBuilder(String.valueOf(path))).append(fileName).toString());
        // Use the cached copy when there is one
        if(f.exists() && f.length() > 1L)
        {
            // Files of 0 or 1 byte count as misses and are fetched again; decodeFile returns null
            // for an undecodable file.
            bm = BitmapFactory.decodeFile(f.toString());
        } else
        {
            HttpURLConnection conn = (HttpURLConnection)myFileUrl.openConnection();
            try {
            conn.setConnectTimeout(2000);
            conn.connect();
            // Replies other than 200 leave bm null and write nothing to the cache.
            if(conn.getResponseCode() == 200)
            {
                InputStream is = conn.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(is, 8192);
                try {
                bm = BitmapFactory.decodeStream(bis);
                if(bm != null)
                {
                    FileOutputStream fos = new FileOutputStream(f);
                    try {
                    // The decoded bitmap is re-encoded as JPEG at quality 100, so the cache holds
                    // that encoding and not the downloaded bytes.
                    bm.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, fos);
                    } finally {
                    fos.close();
                    }
                }
                } finally {
                bis.close();
                is.close();
                }
            }
            } finally {
                // The nested finally blocks close the streams before the connection is
                // disconnected.
                conn.disconnect();
            }
        }
        
        return bm;
    }
    
    protected void loadInBackground()
    {
        Message msg = new Message();
        try {
            bitmap = decodeBitmap();
            if(bitmap != null)
            {
                msg.obj = bitmap;
                resultHandler.sendMessage(msg);
            }
        } catch (Exception exception) {
            // Any exception, such as a malformed URL or an I/O error, ends the load with no
            // message sent.
            return;
        }
    }
    
}
