package com.rensarix.duoyou.game.helper.download;

/**
 * One download of the download manager: what to fetch and for which app, and how it is going.
 * Status: 0 not started, 1 downloading, 2 done, 3 failed or cancelled.
 */
public class DownloadTask {

    private final String downloadUrl;
    private final String packageName;
    private int downloadStatus;
    private int progress;
    private String speed;
    private long currentLength;
    private long totalLength;

    private DownloadTask(String downloadUrl, String packageName) {
        this.downloadUrl = downloadUrl;
        this.packageName = packageName;
    }

    /**
     * A task for the package file at the url, which installs the app with this package name.
     */
    public static DownloadTask builder(String downloadUrl, String packageName) {
        return new DownloadTask(downloadUrl, packageName);
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /** Percent, 0 to 100. */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /** Bytes per second as text, e.g. "1.5MB". */
    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public long getCurrentLength() {
        return currentLength;
    }

    public void setCurrentLength(long currentLength) {
        this.currentLength = currentLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }
}
