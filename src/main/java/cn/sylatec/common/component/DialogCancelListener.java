/*
 * Cancel-button handler for the download dialog: it clears the downloader's running flag so the
 * copy loop stops, then deletes the partial target file.
 */
package cn.sylatec.common.component;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener
{
    
    DialogCancelListener(FileDownloader downloader)
    {
        super();
        this.downloader = downloader;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        downloader.running = false;
        downloader.deleteFile(downloader.targetFile);
    }
    
    final FileDownloader downloader;
}
