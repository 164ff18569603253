/*
 * Queues an APK download with the system DownloadManager, waits for its completion broadcast and,
 * on success, opens the package installer on the file. downloadAPK enqueues the request and
 * registers a receiver once; the receiver ignores other downloads and calls checkStatus, which
 * reads the row's status and then either unregisters and installs, or unregisters and shows a
 * failure toast. downloadId and downloadManager are set by downloadAPK, so checkStatus and
 * installAPK rely on it having run.
 */
package com.fenvinex.tutu.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

/**
 * 下载新版本安装包：交给系统 DownloadManager 下载（通知栏显示进度），
 * 下载完成后打开系统安装界面。
 */
public class DownloadUtils {
    private Context mContext;
    private DownloadManager downloadManager;
    /**
     * Only the latest enqueue is tracked; a second download started before the first completes
     * means the first one's completion is ignored.
     */
    private long downloadId = -1;
    private BroadcastReceiver receiver;

    public DownloadUtils(Context context) {
        // The application context is kept so the receiver and toasts do not depend on the calling
        // screen staying open.
        this.mContext = context.getApplicationContext();
    }

    /**
     * @param url      安装包地址
     * @param fileName 保存在应用下载目录中的文件名
     */
    public void downloadAPK(String url, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Roaming is not allowed, and the notification stays visible during and after the
        // download.
        request.setAllowedOverRoaming(false);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(fileName);
        request.setDescription("正在下载新版本");
        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, fileName);

        downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // If the service is unavailable, nothing is queued and no receiver is registered.
        if (downloadManager == null) {
            return;
        }
        downloadId = downloadManager.enqueue(request);
        Toast.makeText(mContext, "开始下载", Toast.LENGTH_SHORT).show();

        // Registered once; a later call reuses it, and it then matches the newer downloadId.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    // The id check keeps completions of other downloads from triggering an
                    // install.
                    if (id == downloadId) {
                        checkStatus();
                    }
                }
            };
            mContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    private void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor == null) {
            return;
        }
        try {
            // Statuses other than success or failure leave the receiver registered, so a later
            // broadcast can still finish the flow.
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    unregister();
                    installAPK();
                } else if (status == DownloadManager.STATUS_FAILED) {
                    unregister();
                    Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                }
            }
        } finally {
            cursor.close();
        }
    }

    private void unregister() {
        if (receiver != null) {
            // Set back to null so the next downloadAPK call registers a fresh receiver.
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    // 打开安装界面；content:// 地址由 DownloadManager 提供并授予读取权限
    private void installAPK() {
        Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
        // A null URI, e.g. when the file is no longer there, ends the flow without any message.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed to start an activity from a non-Activity context; the read grant lets
        // the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(intent);
    }
}
