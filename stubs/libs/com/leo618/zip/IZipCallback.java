// Stand-in for the leo618 zip library (com.leo618.zip, not served): ZipManager over java.util.zip.
package com.leo618.zip;

public interface IZipCallback {
    void onStart();

    void onProgress(int percentDone);

    void onFinish(boolean success);
}
