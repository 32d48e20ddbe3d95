/*
 * Maps each RecyclerView scroll state onto the image loader's pause and resume calls, then
 * forwards the same event unchanged to the wrapped listener when one was given. The two pause
 * flags are fixed at construction, so which states pause loading cannot change afterwards.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * RecyclerView counterpart of Universal Image Loader's PauseOnScrollListener: pauses image loading
 * while the list is dragged and/or flung, resumes it when the list settles, and passes every event
 * on to an optional listener.
 */
public final class ImageScrollListener extends RecyclerView.OnScrollListener {
    private final ImageLoader imageLoader;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;
    private final RecyclerView.OnScrollListener externalListener;

    public ImageScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        this(imageLoader, pauseOnScroll, pauseOnFling, null);
    }

    public ImageScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling,
                               RecyclerView.OnScrollListener customListener) {
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        this.externalListener = customListener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Idle resumes whether or not a pause happened. With pauseOnFling off, a fling never
        // pauses, yet the list settling back to idle still calls resume. Any state other than
        // these three falls through with no loader call.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                imageLoader.resume();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (pauseOnScroll) {
                    imageLoader.pause();
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (pauseOnFling) {
                    imageLoader.pause();
                }
                break;
        }
        // Forwarding comes after the loader call, so the wrapped listener sees loading already
        // paused or resumed for the new state.
        if (externalListener != null) {
            externalListener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (externalListener != null) {
            externalListener.onScrolled(recyclerView, dx, dy);
        }
    }
}
