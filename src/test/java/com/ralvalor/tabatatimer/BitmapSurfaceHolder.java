/*
 * Gives the timer view a SurfaceHolder whose surface always reports valid and whose locked canvas
 * paints into one bitmap sized at construction. lockCanvas starts fresh lists and returns a Canvas
 * that records each text, each image with its bounds and each circle before drawing it.
 * unlockCanvasAndPost publishes those lists through the volatile fields and hands the bitmap to
 * the listener. Calls must pair lock then post: a frame locked but never posted leaves the
 * previous frame's lists published. Size, type, format and callback requests are ignored.
 */
package com.ralvalor.tabatatimer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of a SurfaceView, which Robolectric does not give: a valid surface whose canvas
 * draws into a Bitmap. Each posted frame is handed to the listener.
 */
class BitmapSurfaceHolder implements SurfaceHolder {
    interface FrameListener {
        void onFrame(Bitmap frame);
    }

    /**
     * One bitmap serves every frame: each canvas draws over the last frame's pixels, and the
     * listener gets this same object each time, so it must write or copy it before the next frame.
     */
    final Bitmap bitmap;
    /** The text and images drawn in the frame being drawn, then in the last posted one. */
    private List<String> drawing = new ArrayList<>();
    private List<Bitmap> drawingImages = new ArrayList<>();
    private List<float[]> drawingPlaces = new ArrayList<>();
    private List<float[]> drawingCircles = new ArrayList<>();
    /**
     * Replaced whole on each post rather than added to, so a reader on another thread picks up one
     * frame's list; volatile makes the new reference visible to it.
     */
    volatile List<String> texts = new ArrayList<>();
    volatile List<Bitmap> images = new ArrayList<>();
    /** Where each image was drawn (left, top, right, bottom), and each circle (x, y, radius). */
    volatile List<float[]> places = new ArrayList<>();
    volatile List<float[]> circles = new ArrayList<>();
    /**
     * Reports valid whatever the underlying SurfaceTexture holds, so the view treats the surface
     * as drawable.
     */
    private final Surface surface = new Surface(new SurfaceTexture(false)) {
        @Override
        public boolean isValid() {
            return true;
        }
    };
    private final FrameListener listener;

    BitmapSurfaceHolder(int width, int height, FrameListener listener) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        this.listener = listener;
    }

    @Override
    public Canvas lockCanvas() {
        drawing = new ArrayList<>();
        drawingImages = new ArrayList<>();
        drawingPlaces = new ArrayList<>();
        drawingCircles = new ArrayList<>();
        // Each override records before calling super, so the lists keep the draw order; only these
        // three overloads are recorded, and other drawBitmap or drawText forms reach the bitmap
        // unrecorded.
        return new Canvas(bitmap) {
            @Override
            public void drawBitmap(Bitmap image, float left, float top, android.graphics.Paint paint) {
                drawingImages.add(image);
                // Bounds come from the image's own size, e.g. a 48x48 image at (10, 20) is stored
                // as 10, 20, 58, 68; any canvas transform is not applied to them.
                drawingPlaces.add(new float[] {left, top, left + image.getWidth(), top + image.getHeight()});
                super.drawBitmap(image, left, top, paint);
            }

            @Override
            public void drawCircle(float x, float y, float radius, android.graphics.Paint paint) {
                drawingCircles.add(new float[] {x, y, radius});
                super.drawCircle(x, y, radius, paint);
            }

            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                drawing.add(text);
                super.drawText(text, x, y, paint);
            }
        };
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        // The dirty rectangle is ignored; the whole bitmap is handed out each time.
        return lockCanvas();
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        // The lists are published before the listener runs, so the listener reads the texts of the
        // very frame it receives.
        texts = drawing;
        images = drawingImages;
        places = drawingPlaces;
        circles = drawingCircles;
        listener.onFrame(bitmap);
    }

    @Override
    public Surface getSurface() {
        return surface;
    }

    @Override
    public Rect getSurfaceFrame() {
        // The bitmap's size, which is the width and height the holder was built with.
        return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public boolean isCreating() {
        // With creating always false and callbacks dropped, no surface callback reaches the view
        // from this holder.
        return false;
    }

    @Override
    public void addCallback(Callback callback) {
    }

    @Override
    public void removeCallback(Callback callback) {
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void setFixedSize(int width, int height) {
    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setFormat(int format) {
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }
}
