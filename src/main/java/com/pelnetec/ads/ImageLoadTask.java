/*
 * Forwards one progress update to the task's progress listener. It passes the task's uri, the view
 * behind its image wrapper, and the two indices fixed at construction.
 */
package com.pelnetec.ads;

// Reports image loading progress to the task's progress listener
public class ImageLoadTask implements Runnable {
    public final LoadAndDisplayImageTask task;
    public final int memoryCacheKeyIndex;
    public final int displayIndex;

    public ImageLoadTask(LoadAndDisplayImageTask task, int memoryCacheKeyIndex, int displayIndex) {
        this.task = task;
        this.memoryCacheKeyIndex = memoryCacheKeyIndex;
        this.displayIndex = displayIndex;
    }

    @Override
    public void run() {
        LoadAndDisplayImageTask task = this.task;
        // task.imageAware must be an ImageViewWrapper, otherwise the cast throws
        // ClassCastException.
        task.progressListener.onProgressUpdate(task.uri, ((ImageViewWrapper) task.imageAware).getView(), memoryCacheKeyIndex, displayIndex);
    }
}
