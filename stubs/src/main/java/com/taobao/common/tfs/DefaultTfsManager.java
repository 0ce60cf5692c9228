package com.taobao.common.tfs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;

/**
 * Stand-in for the TFS client and its cluster (outside code and a server that can't be had here).
 * It opens no connection: the files are kept in a local folder, the system property tfs.dir, else
 * tfs under java.io.tmpdir. Of the settings only the cluster index is used, in the names it gives.
 */
public class DefaultTfsManager {

    private char tfsClusterIndex;

    private File dir;

    public void setMaxWaitThread(int maxWaitThread) {
    }

    public void setTimeout(int timeout) {
    }

    public void setNsip(String nsip) {
    }

    public void setTfsClusterIndex(char tfsClusterIndex) {
        this.tfsClusterIndex = tfsClusterIndex;
    }

    public void setMaxCacheItemCount(int maxCacheItemCount) {
    }

    public void setMaxCacheTime(int maxCacheTime) {
    }

    public void setGroupName(String groupName) {
    }

    public void setNamespace(int namespace) {
    }

    public boolean init() {
        dir = new File(System.getProperty("tfs.dir", new File(System.getProperty("java.io.tmpdir"), "tfs").getPath()));
        return dir.mkdirs() || dir.isDirectory();
    }

    /**
     * A new name, unique across runs: "T", the cluster index and a random part.
     */
    public String newTfsFileName(String suffix) {
        return "T" + tfsClusterIndex + UUID.randomUUID().toString().replace("-", "") + suffix;
    }

    /**
     * Writes data to tfsFileName + suffix in the folder and returns tfsFileName, or null when the
     * write fails.
     */
    public String saveFile(byte[] data, String tfsFileName, String suffix) {
        try {
            Files.write(new File(dir, tfsFileName + suffix).toPath(), data);
            return tfsFileName;
        } catch (IOException e) {
            return null;
        }
    }
}
