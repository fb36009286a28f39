/*
 * Downloads a floor-site video on its own thread into a temporary file beside the target, then
 * checks it and publishes its path on the BaseAdv. run marks the video hash as loading, downloads
 * to "<hash>.mp4.tmp" in loadFile's folder, and the success, failure and cancel callbacks each
 * clear that mark. On success the temporary file is renamed to loadFile and its size compared with
 * the expected size; a match sets reporter.localVideoPath and reports 10010, anything else reports
 * 10011 with the reason. All reports use the floor site's ids and an empty report id.
 */
package com.eltator.adv;

import android.util.Log;

import com.eltator.adv.realize.bean.AdConfig;
import com.eltator.gamesdk.utils.download.DownLoadFileUtils;

import java.io.File;
import java.io.FileInputStream;

public class VideoDownloadThread extends Thread {

    /**
     * Supplies the video hash, download URL and expected size in bytes.
     */
    private final AdConfig.Data.Site.Attr attr;
    private final BaseAdv reporter;
    /**
     * Final location of the video; its parent folder also holds the temporary file.
     */
    private final File loadFile;

    public VideoDownloadThread(BaseAdv reporter, AdConfig.Data.Site.Attr attr, File loadFile) {
        super();
        this.reporter = reporter;
        this.attr = attr;
        this.loadFile = loadFile;
    }

    @Override
    public void run() {
        // Marks this hash as loading on the reporter; downLoadSuccess, downLoadFail and
        // downLoadCancel each reset it to the empty string.
        BaseAdv.setLoadingHash(reporter, attr.getVideo_hash());

        // A .tmp name keeps loadFile free of partial data; hash ab12 gives ab12.mp4.tmp in the
        // same folder.
        File tmpFile = new File(loadFile.getParent(), attr.getVideo_hash() + ".mp4.tmp");
        DownLoadFileUtils loadFileUtils = new DownLoadFileUtils();
        loadFileUtils.startDownload(attr.getVideo_url(), tmpFile, new DownLoadFileUtils.DownLoadFileCallBack() {
            @Override
            public void downLoading(int totalLength, int currentLength) {

            }

            @Override
            public void downLoadSuccess() {
                try {
                    // Cleared before any check, so the hash is no longer marked even when
                    // verification then fails.
                    BaseAdv.setLoadingHash(reporter, "");
                    Log.i("TwAdvRealize", "兜底广告下载完成 ");
                    tmpFile.renameTo(loadFile);
                    // The rename's result is not used directly; this existence test and the size
                    // check below decide success.
                    if (loadFile.exists()) {
                        FileInputStream fileInputStream = new FileInputStream(loadFile);
                        // available() on a freshly opened file stream gives its length, which must
                        // equal the configured size exactly, e.g. 1048576 against 1048576 passes
                        // and anything else throws.
                        int size = fileInputStream.available();
                        Log.i("TwAdvRealize", "size = " + size);
                        Log.i("TwAdvRealize", "attr.getVideo_size() = " + attr.getVideo_size());
                        Log.i("TwAdvRealize", "fileInputStream.available() = " + fileInputStream.available());
                        fileInputStream.close();
                        if (size == attr.getVideo_size()) {
                            // The path is published only after the size matches, so a partial file
                            // never becomes localVideoPath.
                            reporter.localVideoPath = loadFile.getAbsolutePath();
                            Log.i("TwAdvRealize", "兜底广告下载完成 " + attr.getVideo_hash());
                            reporter.reportEvent(
                                    reporter.floorSite.getAd_appid(),
                                    reporter.floorSite.getAd_type(),
                                    reporter.floorSite.getSite_id(),
                                    "1",
                                    "10010",
                                    "",
                                    "",
                                    "",
                                    "2"
                            );
                        } else {
                            // Both thrown exceptions land in the catch below, which reports 10011
                            // with the exception text, as it does for I/O errors.
                            throw new Exception("下载不完整");
                        }
                    } else {
                        throw new Exception("下载不完整");
                    }
                } catch (Throwable e) {
                    Log.i("TwAdvRealize", "兜底广告下载完成+异常 " + e.toString());
                    reporter.reportEvent(
                            reporter.floorSite.getAd_appid(),
                            reporter.floorSite.getAd_type(),
                            reporter.floorSite.getSite_id(),
                            "0",
                            "10011",
                            e.toString(),
                            "",
                            "",
                            "2"
                    );
                }
            }

            @Override
            public void downLoadFail() {
                Log.i("TwAdvRealize", "兜底广告下载失败 " + attr.getVideo_hash());
                BaseAdv.setLoadingHash(reporter, "");
                // Failure and cancel report the same code 10011 and differ only in their fixed
                // message.
                reporter.reportEvent(
                        reporter.floorSite.getAd_appid(),
                        reporter.floorSite.getAd_type(),
                        reporter.floorSite.getSite_id(),
                        "0",
                        "10011",
                        "下载失败",
                        "",
                        "",
                        "2"
                );
            }

            @Override
            public void downLoadCancel() {
                BaseAdv.setLoadingHash(reporter, "");
                reporter.reportEvent(
                        reporter.floorSite.getAd_appid(),
                        reporter.floorSite.getAd_type(),
                        reporter.floorSite.getSite_id(),
                        "0",
                        "10011",
                        "下载取消",
                        "",
                        "",
                        "2"
                );
            }
        });
    }
}
