package com.ss.union.game.sdk.common.download;

/**
 * The size of a download and how much of it has arrived.
 */
public class GameDownloadShortInfo {
    /** The announced length, or -1 when the server gave none. */
    public long totalBytes;
    /**
     * Bytes received so far. Compare it with totalBytes only when totalBytes is not -1.
     */
    public long currentBytes;
}
