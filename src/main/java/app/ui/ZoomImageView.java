/*
 * Displays an image through a matrix that can be pinch-zoomed, dragged and toggled by taps between
 * a base scale and a zoomed scale. onMeasure fixes the view size, the base scale (1, or the
 * fitting scale with fitToScreen), the zoom limits and a centered position; later gestures all
 * start from these values. One touch listener hands each event to a ScaleGestureDetector and a
 * GestureDetector and then handles drags itself, and all three share imageMatrix, currentScale,
 * zoomState and touchMode. The view's click fires only through performClick from a tap or a
 * downward fling while zoomState is FIT.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class ZoomImageView extends ImageView {
   
  //Matrix
  private Matrix  imageMatrix;
  /**
   * Scratch array for Matrix.getValues; MTRANS_X and MTRANS_Y give the image's current left and
   * top edge in view coordinates.
   */
  private float[] matrixValues;
  
  //Detectors
  private GestureDetector      gestureDetector;
  private ScaleGestureDetector scaleDetector;
  
  //Modes
  private int touchMode;
  private int zoomState;
  //Touch points
  private PointF lastTouch;
  private PointF startTouch;
  //Zoom Levels
  private float baseMaxScale;
  /**
   * minScale and maxScale bound pinch zooming and are recomputed whenever the matrix is reset;
   * baseMinScale and baseMaxScale keep the limits from the last onMeasure and are the targets of
   * tap resets and double taps.
   */
  private float baseMinScale;
  private float maxScale;
  private float minScale;
  private float minZoom;
  private float maxZoom;
  private float currentScale;
    
  private float imageWidth, imageHeight;
  private float scaledWidth, scaledHeight;
  private float contentWidth, contentHeight;
  private float viewWidth, viewHeight;
  
  /**
   * Left and top translation that centers the image at the last reset scale; negative when the
   * image at that scale is larger than the view.
   */
  private float offsetX, offsetY;
  
  private boolean fitToScreen;
   
  public ZoomImageView(Context context) {
    super(context);
    initialize(context);
  }

  public ZoomImageView(Context context, AttributeSet attrs){
    super(context, attrs);
    initialize(context);
  }

  public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initialize(context);
  }
 
  private void initialize(Context context){
    super.setScaleType(ScaleType.CENTER);
    imageMatrix   = new Matrix();
    touchMode     = NONE;
    zoomState     = FIT;
    lastTouch     = new PointF();
    startTouch    = new PointF();
    minZoom       = DEFAULT_MIN_ZOOM;
    maxZoom       = DEFAULT_MAX_ZOOM;
    currentScale  = DEFAULT_SCALE;
    fitToScreen   = false;
    scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener());
    gestureDetector = new GestureDetector(context, new ZoomGestureListener());
    imageMatrix.setTranslate(1f, 1f);
    matrixValues = new float[9];
    setImageMatrix(imageMatrix);
    setScaleType(ScaleType.MATRIX);
 
    //Set on touch listener, the event is handled just like a distributor
    setOnTouchListener(new ZoomTouchListener());
  }
 
  //Listener extends SimpleOnScaleGestureListener and implements the events related to scaling (changing the size of our image)
  final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
  {
 
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
      touchMode = SCALING;
      lastTouch.set(detector.getFocusX(), detector.getFocusY());//lastTouch is used to set the origin for scaling
      startTouch.set(lastTouch);
      // After a double tap to MAX the limits were derived from baseMaxScale, so they carry an
      // extra factor of maxZoom; dividing restores the base limits. With minZoom 1, maxZoom 2 and
      // a base scale of 1, minScale 2 and maxScale 4 become 1 and 2.
      if(zoomState == MAX){
        contentHeight = contentHeight/maxZoom;
        contentWidth  = contentWidth/maxZoom;
        minScale     = minScale/maxZoom;
        maxScale     = maxScale/maxZoom;
      }
      return true;
    }
     
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
      zoomState = SCALED;
      float scaleFactor = detector.getScaleFactor();
      float previousScale = currentScale;
      // Clamps the accumulated scale to [minScale, maxScale] and rewrites the factor so the matrix
      // lands exactly on the clamp: from 1.8 with factor 1.2 the scale would be 2.16, so with
      // maxScale 2 the factor becomes 2/1.8, about 1.11.
      currentScale *= scaleFactor;
      DebugLog.trace();
      if(currentScale>maxScale){
         currentScale =maxScale;
         scaleFactor =maxScale/previousScale;
         DebugLog.trace();
      }else if(currentScale<minScale){
         currentScale =minScale;
         scaleFactor = minScale/previousScale;
         DebugLog.trace();
      }
      float newContentWidth   = imageWidth*currentScale;
      float newContentHeight  = imageHeight*currentScale;
      DebugLog.trace();
      // While either dimension still fits inside the view the image scales about the view center,
      // otherwise about the fingers' focus point.
      if( (newContentWidth<=viewWidth) || (newContentHeight<=viewHeight) ){
        imageMatrix.postScale(scaleFactor, scaleFactor, viewWidth/2,viewHeight/2);
        DebugLog.trace();
      }else{
        imageMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());  
        DebugLog.trace();
      }
      imageMatrix.getValues(matrixValues);
      float currentX = matrixValues[Matrix.MTRANS_X];
      float currentY = matrixValues[Matrix.MTRANS_Y];
      float newWidth  =Math.round(imageWidth * currentScale);
      float newHeight = Math.round(imageHeight * currentScale);
      // Only when shrinking, per axis: a leading edge pulled inside the view while the far edge
      // still overhangs is pushed back to the view border, a far edge pulled inside is aligned
      // with the view's far border, and an image that fits on that axis is centered.
      if(currentScale<previousScale){
        if( (currentX > 0.0f) && (currentX+newWidth>viewWidth) ){
          imageMatrix.postTranslate(-currentX, 0.0f);
        }else if( (currentX < 0.0f) && (currentX+newWidth<viewWidth) ){
          imageMatrix.postTranslate(viewWidth-currentX-newWidth, 0.0f);
        }else if( (currentX > 0.0f) && (currentX+newWidth<viewWidth) ){
          imageMatrix.postTranslate( (viewWidth-newWidth)/2.0f-currentX, 0.0f);
        }
        if( (currentY > 0.0f) && (currentY+newHeight>viewHeight) ){
          imageMatrix.postTranslate(0.0f, -currentY);
        }else if( (currentY < 0.0f) && (currentY+newHeight<viewHeight) ){
          imageMatrix.postTranslate(0.0f, viewHeight-currentY-newHeight);
        }else if( (currentY > 0.0f) && (currentY+newHeight<viewHeight) ){
          imageMatrix.postTranslate(0.0f, (viewHeight-newHeight)/2.0f-currentY);
        }
      }
      // The focus point's movement since the last event pans the image, clamped so no edge moves
      // inside the view.
      PointF currentTouch = new PointF(detector.getFocusX(), detector.getFocusY());
      float distanceX = currentTouch.x-lastTouch.x;
      float distanceY = currentTouch.y-lastTouch.y;
      lastTouch.set(currentTouch.x, currentTouch.y);
      // No panning while the image is narrower or lower than the view
      if(newWidth < viewWidth){
        return true;
      }
      if( (distanceX>0) && (currentX+distanceX>0) ){
        distanceX = -currentX;
      }else if( distanceX<0 && currentX+distanceX+newWidth<viewWidth){
        distanceX = viewWidth-currentX-newWidth;
      }
      if(newHeight < viewHeight){
        return true;
      }
      if(distanceY>0 && currentY+distanceY>0){
        distanceY = -currentY;
      }else if(distanceY<0 && currentY+distanceY+newHeight<viewHeight){
        distanceY = viewHeight-currentY-newHeight;
      }
      imageMatrix.postTranslate(distanceX, distanceY);
      return true;
    }
    
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
      DebugLog.trace();
      float scaleFactor = detector.getScaleFactor();
      float previousScale = currentScale;
      // Only the clamped scale decides the resulting state: at maxScale it becomes SCALED_TO_MAX,
      // at minScale FIT, otherwise SCALED.
      if(currentScale>=maxScale){
        zoomState = SCALED_TO_MAX;
        currentScale = maxScale;
        DebugLog.trace();
      }else if(currentScale<=minScale){
        zoomState = FIT;
        currentScale = minScale;
        DebugLog.trace();
      }else{
        zoomState = SCALED;
      }
      touchMode = NONE;
      DebugLog.trace();
    }
 
  }
  
  /**
   * Turns taps and flings into zoom resets and clicks, reading and writing the enclosing view's
   * state through parentView.
   */
  final class ZoomGestureListener implements GestureDetector.OnGestureListener,
       GestureDetector.OnDoubleTapListener  {
   
    private ZoomImageView parentView;
    private float downX, downY;
   
  ZoomGestureListener() {
      parentView = ZoomImageView.this;
    }
    @Override
    public boolean onDoubleTap(MotionEvent e) {
      DebugLog.trace();
      // A maximum state returns to baseMinScale and FIT; FIT or SCALED jumps to baseMaxScale and
      // MAX. setInitialScaleAndPos runs before zoomState is overwritten, so with fitToScreen a
      // double tap from SCALED_TO_MAX uses the fitting scale rather than baseMinScale.
      if((parentView.zoomState == SCALED_TO_MAX) || (parentView.zoomState == MAX)){
        DebugLog.trace();
        parentView.currentScale = parentView.baseMinScale;
        parentView.setInitialScaleAndPos(parentView.baseMinScale);
        parentView.zoomState = FIT;
      }else{
        if((parentView.zoomState == FIT) || (parentView.zoomState == SCALED)){
          DebugLog.trace();
          parentView.currentScale = parentView.baseMaxScale;
          parentView.setInitialScaleAndPos(parentView.baseMaxScale);
          parentView.zoomState = MAX;
        }
      }
      DebugLog.trace();
      return true;
    }
 
    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
      DebugLog.trace();
      return false;
    }
 
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
      DebugLog.trace();
      // A tap clicks the view only while fitted; in a maximum state it resets to the base scale
      // instead, and in SCALED it does nothing.
      if(parentView.zoomState == FIT){
        performClick();
      }else if((parentView.zoomState == SCALED_TO_MAX) || (parentView.zoomState == MAX)){
        DebugLog.trace();
        parentView.zoomState = FIT;
        parentView.currentScale = parentView.baseMinScale;
        parentView.setInitialScaleAndPos(parentView.baseMinScale);
        parentView.invalidate();
      }
      DebugLog.trace();
      return true;
    }
 
    @Override
    public boolean onDown(MotionEvent e) {
      DebugLog.trace();
      // The down point is kept for onFling's direction test.
      downX = e.getX();
      downY = e.getY();
      return false;
    }
 
    @Override
    public void onShowPress(MotionEvent e) {
      DebugLog.trace();
    }
 
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
      DebugLog.trace();
      return true;
    }
 
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
        float distanceX, float distanceY) {
      DebugLog.trace();
      return true;
    }
 
    @Override
    public void onLongPress(MotionEvent e) {
      DebugLog.trace();
    }
 
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
        float velocityX, float velocityY) {
      DebugLog.trace();
      // A mostly vertical fling ending more than 75 pixels below the down point clicks the view
      // while fitted: down at (100,100) and ending at (110,200) moves 10 across and 100 down, so
      // it clicks.
      if( Math.abs(e2.getX()-downX) < Math.abs(e2.getY()-downY) ){
        if( (e2.getY()-downY>75) && (zoomState == FIT) ){
          performClick();
        }
      }
      return true;
    }
  }
 
  /**
   * Receives every touch on the view; both detectors see each event first, then this listener
   * drags the image and pushes the matrix to the view.
   */
  final class ZoomTouchListener  implements OnTouchListener{
    
    private ZoomImageView parentView;
   
    ZoomTouchListener()
    {
      parentView = ZoomImageView.this;
    }
 
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
      scaleDetector.onTouchEvent(event);
      gestureDetector.onTouchEvent(event);
      
      PointF currentTouch;
      // The translation is read before the switch, so drag clamps use the position from before
      // this event's move.
      imageMatrix.getValues(matrixValues);
      float x = matrixValues[Matrix.MTRANS_X];
      float y = matrixValues[Matrix.MTRANS_Y];
      currentTouch = new PointF(event.getX(), event.getY());
      switch (event.getAction())
      {
        case MotionEvent.ACTION_DOWN:
          lastTouch.set(event.getX(), event.getY());
          startTouch.set(lastTouch);
          // Dragging starts only when the scaled image exceeds the view by more than 5% on some
          // axis: a 1000-pixel-wide image at scale 1.04 in a 1000-pixel view is 1040, under 1050,
          // so it stays put.
          if( ((currentScale*imageWidth) > viewWidth*1.05) || ((currentScale*imageHeight) > viewHeight*1.05) ){
            touchMode = DRAG;
          }
          break;
  
        case MotionEvent.ACTION_MOVE:
          float distanceX = currentTouch.x-lastTouch.x;
          float distanceY = currentTouch.y-lastTouch.y;
          // touchMode is SCALING while a pinch runs, so only the pinch listener moves the image
          // then.
          if(touchMode==DRAG){
            float newWidth  = Math.round(imageWidth * currentScale);
            float newHeight = Math.round(imageHeight * currentScale);
            // On an axis where the image is narrower than the view the move is replaced by the one
            // that centers it: x plus distanceX becomes offsetX - (imageWidth*currentScale -
            // scaledWidth)/2, which equals (viewWidth - imageWidth*currentScale)/2. Otherwise the
            // move is clamped so the image edge stops at the view border.
            if(newWidth < viewWidth){
                distanceX    = offsetX-x-(imageWidth*currentScale-scaledWidth)/2.0f;
            }else if( (distanceX>0) && (x+distanceX>0) ){
              distanceX    = -x;
            }else if( (distanceX<0) && (x+distanceX+newWidth<viewWidth) ){
              distanceX    = viewWidth-x-newWidth;
            }
            if(newHeight < viewHeight){
              distanceY    = offsetY-y-(imageHeight*currentScale-scaledHeight)/2.0f;
            }else if( (distanceY>0) && (y+distanceY>0) ){
              distanceY    = -y;
            }else if( (distanceY<0) && (y+distanceY+newHeight<viewHeight) ){
              distanceY    = viewHeight-y-newHeight;
            }
            imageMatrix.postTranslate(distanceX, distanceY);
            // lastTouch advances here only while dragging; it is also reset on ACTION_DOWN and by
            // the pinch listener.
            lastTouch.set(currentTouch.x, currentTouch.y);
          }
          break;
  
        case MotionEvent.ACTION_UP:
          touchMode = NONE;
          break;
          
        case MotionEvent.ACTION_POINTER_UP:
          touchMode = NONE;
          break;
      }
      // The matrix is reapplied and the view redrawn on every event; returning true consumes all
      // touches, so ImageView's own click handling never runs and clicks come only from
      // performClick.
      setImageMatrix(imageMatrix);
      invalidate(); 
      return true;
    }
  }
 
  /**
   * Min and max zoom are factors of the base scale; they take effect at the next onMeasure or
   * matrix reset, not at once.
   */
  public void setMaxZoom(float x)
  {
    maxZoom = x;
  }
 
 
  public void setMinZoom(float x)
  {
    minZoom = x;
  }
 
  /**
   * Read by onMeasure and setInitialScaleAndPos; when false onMeasure uses a base scale of 1.
   */
  public void setFit(boolean fitImageToScreen){
    fitToScreen = fitImageToScreen;
  }
 
  // Rescales and recenters the image; after a pinch to the maximum it falls back to the fitting scale
  private void setInitialScaleAndPos(float zoom)
  {
    float scale = zoom;
    // Without fitToScreen the given zoom is applied as is.
    if(fitToScreen ==true)
    {
      if(zoomState == SCALED_TO_MAX)
      {
        scale = Math.min(viewWidth/imageWidth, viewHeight/imageHeight);
      }
    }
    // setScale clears any translation, so the recentering below starts from zero; the limits are
    // recomputed relative to this scale, which is why onScaleBegin divides them back after MAX.
    imageMatrix.setScale(scale,scale);
    minScale = minZoom*scale;
    maxScale = maxZoom*scale;
    setImageMatrix(imageMatrix);
     
    currentScale  = scale;
    scaledHeight  = imageHeight * scale;
    scaledWidth   = imageWidth * scale;
    // The offsets center the image: in a 1000x1000 view a 1000x1000 image at scale 2 gets offsets
    // of -500 and a content size of 2000.
    offsetY   = viewHeight-imageHeight*scale;
    offsetX   = viewWidth-scaledWidth;
    offsetY  /= 2;
    offsetX  /= 2;
    imageMatrix.getValues(matrixValues);
    float x   = matrixValues[Matrix.MTRANS_X];
    float y   = matrixValues[Matrix.MTRANS_Y];
    imageMatrix.postTranslate(offsetX-x, offsetY-y);
    contentWidth  = viewWidth-2*offsetX;
    contentHeight = viewHeight-2*offsetY;
    setImageMatrix(imageMatrix);
    DebugLog.trace();
  }
 
  /**
   * The intrinsic size recorded by the three image setters feeds all scale math; a null bitmap or
   * drawable keeps the previous size, and nothing here recomputes the matrix.
   */
  @Override
  public void setImageBitmap(Bitmap bm)
  {
    super.setImageBitmap(bm);
    if (bm != null) {
      imageWidth = bm.getWidth();
      imageHeight = bm.getHeight();
    }
  }
 
  @Override
  public void setImageDrawable(Drawable drawable)
  {
    super.setImageDrawable(drawable);
    if (drawable != null) {
      imageWidth = drawable.getIntrinsicWidth();
      imageHeight = drawable.getIntrinsicHeight();
    }
  }
 
  @Override
  public void setImageResource(int resId)
  {
    super.setImageResource(resId);
    imageWidth = getResources().getDrawable(resId).getIntrinsicWidth();
    imageHeight = getResources().getDrawable(resId).getIntrinsicHeight();
  }
 
  /**
   * Zoom states held in zoomState: FIT at the minimum, SCALED in between, MAX after a double tap.
   */
  public static final int FIT   = 1001;
  public static final int SCALED = 1000;
  public static final int MAX   = 1003;
  // Pinched up to the maximum scale
  private static final int SCALED_TO_MAX = 1002;
 
  private static final int NONE   = 0;
  private static final int DRAG   = 1;
  private static final int SCALING   = 2;
  
  private static final float DEFAULT_SCALE = 1.0f;
  private static final float DEFAULT_MIN_ZOOM = 1.0f;
  /**
   * With these defaults pinching ranges from the base scale to twice the base scale.
   */
  private static final float DEFAULT_MAX_ZOOM = 2.0f;

/**
 * Each measure pass resets scale and position: it takes the spec sizes as the view size, uses
 * scale 1 or, with fitToScreen, the largest scale showing the whole image, and derives the zoom
 * limits, base scales and centered position from it. For a 1000x500 image in a 1000x2000 view the
 * fit scale is min(1, 4) = 1, giving offsetY (2000-500)/2 = 750.
 */
protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    DebugLog.trace();
		float f = 1.0F;
    this.viewWidth = (f * MeasureSpec.getSize(widthMeasureSpec));
    this.viewHeight = (f * MeasureSpec.getSize(heightMeasureSpec));
    if (fitToScreen) {
      f= Math.min(this.viewWidth/this.imageWidth, this.viewHeight/this.imageHeight);
      this.imageMatrix.setScale(f, f);
    }
      this.minScale = (this.minZoom * f);
      this.maxScale = (this.maxZoom * f);
      // The base scales are set only here, so taps and double taps return to the limits of the
      // latest measure.
      this.baseMinScale = this.minScale;
	  this.baseMaxScale = this.maxScale;
      setImageMatrix(this.imageMatrix);
      this.currentScale = f;
      this.scaledHeight = (f * this.imageHeight);
      this.scaledWidth = (f * this.imageWidth);
      this.offsetY = (this.viewHeight - f * this.imageHeight);
      this.offsetX = (this.viewWidth - this.scaledWidth);
      this.offsetY /= 2.0F;
      this.offsetX /= 2.0F;
      this.imageMatrix.getValues(this.matrixValues);
      f = this.matrixValues[Matrix.MTRANS_X];
      float f2 = this.matrixValues[Matrix.MTRANS_Y];
      this.imageMatrix.postTranslate(this.offsetX - f, this.offsetY - f2);
      this.contentWidth = (this.viewWidth - 2.0F * this.offsetX);
      this.contentHeight = (this.viewHeight - 2.0F * this.offsetY);
      setImageMatrix(this.imageMatrix);
  }
}
