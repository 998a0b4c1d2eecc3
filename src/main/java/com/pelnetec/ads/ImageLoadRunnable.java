/*
 * When run, it reads the listener and image target from its LoadAndDisplayImageTask and unwraps
 * the target as an ImageViewWrapper. It then throws NullPointerException if the task has no
 * listener.
 */
package com.pelnetec.ads;

import java.util.Objects;

/**
 * 针对 LoadAndDisplayImageTask 执行的回调任务。
 */
public class ImageLoadRunnable implements Runnable {

    public final LoadAndDisplayImageTask task;

    public ImageLoadRunnable(LoadAndDisplayImageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        LoadAndDisplayImageTask task = this.task;
        ImageLoadListener listener = task.listener;
        ((ImageViewWrapper) task.imageAware).unwrap();
        Objects.requireNonNull(listener);
    }
}
