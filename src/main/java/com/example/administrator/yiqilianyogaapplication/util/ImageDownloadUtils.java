/*
 * Downloads a file over HTTP with RxHttp into the location described by Android10DownloadFactory,
 * then makes it visible to the gallery. downloadFile binds the request to the caller's lifecycle,
 * reports the result through DownloadFileListener, and on success calls notificationPhotoAlbum.
 * That method first finalises the MediaStore row through finishPending and then connects a media
 * scanner to index the file's path as image/jpeg. The scanner connection is kept in a field
 * because the anonymous client's callbacks need it to scan and then disconnect.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.UriUtils;

import com.example.administrator.yiqilianyogaapplication.parser.ErrorInfo;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.rxjava.rxlife.RxLife;

import java.io.File;

import rxhttp.wrapper.param.RxHttp;

public class ImageDownloadUtils {
    /**
     * Optional: when it is null, no callbacks are made, but saving and scanning still run after
     * success.
     */
    private DownloadFileListener downloadFileListener;
    /**
     * Reassigned on each successful download, so a later download replaces the connection an
     * earlier one's callbacks would use.
     */
    private MediaScannerConnection mMediaScannerConnection;

    public ImageDownloadUtils() {

    }

    public ImageDownloadUtils(DownloadFileListener listener) {
        this.downloadFileListener = listener;
    }

    /**
     * 下载文件
     *
     * @param context
     * @param url                下载地址
     * @param storageFileUrl     下载的文件路径
     * @param fileAbsoluteAdress 传给下载工厂的第二个参数
     */
    public void downloadFile(Context context, String url, final String storageFileUrl, String fileAbsoluteAdress) {
        Android10DownloadFactory factory = new Android10DownloadFactory(context, storageFileUrl, fileAbsoluteAdress);
        // The "download" tag makes TokenInterceptor skip its response-body checks for this
        // request.
        RxHttp.get(url)
                .tag("download")
                .toDownloadObservable(factory)
                .as(RxLife.asOnMain((LifecycleOwner) context))
                .subscribe(uri -> {
                    if (downloadFileListener != null) {
                        downloadFileListener.downloadFileSuccess(uri);
                    }
                    // The content Uri is converted to a file path for the scanner, and the MIME
                    // type passed is always image/jpeg.
                    notificationPhotoAlbum(context, UriUtils.uri2File(uri).getAbsolutePath(), "image/jpeg", uri);

                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        //异步回调过程发生异常，该方法会被回调
                        if (downloadFileListener != null) {
                            // Errors whose message contains "Unknown URI" are not reported to the
                            // listener; every other message is passed on as is.
                            if (!error.getErrorMsg().contains("Unknown URI")) {
                                downloadFileListener.downloadFileError(error.getErrorMsg());
                            }
                        }
                    }
                });
    }

    private void notificationPhotoAlbum(Context context, final String path, final String type, Uri uri) {
        File dirFile = new File(path);
        finishPending(context, context.getContentResolver(), dirFile, uri);
        //通知图库扫描文件
        mMediaScannerConnection = new MediaScannerConnection(context, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                // scanFile is issued here rather than right after connect, because the scanner
                // only accepts requests once the connection is established.
                if (mMediaScannerConnection.isConnected()) {
                    mMediaScannerConnection.scanFile(path, type);
                }
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                // Disconnects once the single requested file has been scanned, releasing the
                // service binding.
                mMediaScannerConnection.disconnect();
            }
        });
        mMediaScannerConnection.connect();
    }

    /**
     * * 针对10需要通过ContentResolver接口与MediaStore交互 一个简单的通知单文件的方法
     * * 10的公有目录要求单独处理
     */
    private void finishPending(Context context, ContentResolver resolver,
                               File mFile, Uri uri) {
        ContentValues values = new ContentValues();
        // Below Android 10 (Q), the size column is updated and a scan broadcast is sent. On Q and
        // above, IS_PENDING is set to 0 so the item stops being hidden as pending and other apps
        // can see it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (mFile != null) {
                values.put(MediaStore.MediaColumns.SIZE, mFile.length());
            }
            resolver.update(uri, values, null, null);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } else {
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            resolver.update(uri, values, null, null);
        }
    }


    public void setDownloadFileListener(DownloadFileListener downloadFileListener) {
        this.downloadFileListener = downloadFileListener;
    }

    public interface DownloadFileListener {
        void downloadFileSuccess(Uri uri);

        void downloadFileError(String errorMassage);
    }


}
