/*
 * Runnable holding a byte array and a target file that, when run, writes them through
 * FileUtils.writeFile.
 */
package com.tormelin.common.data;

import java.io.File;

class FileWriteTask implements Runnable {
    private final byte[] content;
    private final File outFile;

    FileWriteTask(byte[] content, File outFile) {
        this.content = content;
        this.outFile = outFile;
    }

    public void run() {
        FileUtils.writeFile(content, outFile);
    }
}
