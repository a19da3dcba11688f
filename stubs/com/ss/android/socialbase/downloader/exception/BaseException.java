/*
 * Stand-in for the outside download library (com.ss.android.socialbase), which is not part of
 * this project: why a download failed.
 */
package com.ss.android.socialbase.downloader.exception;

public class BaseException extends Exception {
    public BaseException(Throwable cause) {
        super(cause);
    }
}
