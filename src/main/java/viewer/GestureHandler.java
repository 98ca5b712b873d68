/*
 * Turns touch input into scrolling, flinging and pinch zoom for a ViewHost's view. Events with
 * exactly two pointers go to handlePinchZoom; all others feed the GestureDetector and a
 * VelocityTracker. On ACTION_UP, fast enough velocity is passed to the subclass's fling. Cleanup
 * afterwards resets per-gesture state and sends host commands when the gesture scrolled or zoomed.
 * The flags scrolled, zooming, singleTap and flinging carry state between the detector callbacks,
 * onTouch and handlePinchZoom.
 */
package viewer;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;
import android.widget.Toast;

import java.util.Objects;

import host.ViewHost;
import core.Document;

public abstract class GestureHandler implements View.OnTouchListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, View.OnClickListener
{
	public ViewHost host;
	public GestureDetector gestureDetector;
	/**
	 * onScroll and pinch zoom set scrolled, and ACTION_UP reads it to decide whether to send
	 * commands; onSingleTapUp sets singleTap only if no scroll happened.
	 */
	public boolean scrolled, flinging, zooming, singleTap = false;
	public Scroller scroller;
	public int activePointerId = -1;     // Id of the pointer that flings the view
	/**
	 * focusX and focusY hold the midpoint of the two pointers, captured on ACTION_POINTER_DOWN and
	 * reset to -1 during ACTION_UP cleanup.
	 */
	public int maxFling, minFling, focusX, focusY;
	/**
	 * Half the distance between the two pointers; it changes only when a zoom step is applied.
	 */
	public float pinchDistance = 0;
	public VelocityTracker velocityTracker;
	public Toast zoomToast = null;

	public GestureHandler (Context ctx, ViewHost host)
	{
		this.host = host;
		// Because this class also implements OnDoubleTapListener, the detector also delivers
		// double-tap callbacks to it.
		gestureDetector = new GestureDetector (ctx, this, null, true);
		scroller = new Scroller (ctx);
		ViewConfiguration conf = ViewConfiguration.get (ctx);
		minFling = conf.getScaledMinimumFlingVelocity ();
		maxFling = conf.getScaledMaximumFlingVelocity ();
		// One Toast is reused for every zoom percentage, so updates replace its text instead of
		// queueing new toasts.
		zoomToast = Toast.makeText (ctx, "", Toast.LENGTH_SHORT);
	}
	public abstract void fling (int vX, int vY);
	/**
	 * Each of these detector callbacks requires a document and reports the event as unhandled;
	 * only onScroll and onSingleTapUp change state.
	 */
	public boolean onDoubleTap (MotionEvent arg0){Document doc = host.getDocument (); host.getView (); Objects.requireNonNull (doc); return false;}
	public boolean onDoubleTapEvent (MotionEvent arg0){Document doc = host.getDocument (); host.getView (); Objects.requireNonNull (doc); return false;}
	public boolean onDown (MotionEvent arg0){Document doc = host.getDocument (); host.getView (); Objects.requireNonNull (doc); return false;}
	public boolean onFling (MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{Document doc = host.getDocument (); host.getView (); Objects.requireNonNull (doc); return false;}
	public void onLongPress (MotionEvent arg0){Document doc = host.getDocument (); host.getView (); Objects.requireNonNull (doc);}
	public boolean onScroll (MotionEvent e1, MotionEvent e2, float distanceX, float distanceY){scrolled = true;Document doc = host.getDocument (); host.getView (); Objects.requireNonNull (doc); return false;}
	public void onShowPress (MotionEvent arg0){Document doc = host.getDocument (); host.getView (); Objects.requireNonNull (doc);}
	public boolean onSingleTapConfirmed (MotionEvent arg0){Document doc = host.getDocument (); host.getView (); Objects.requireNonNull (doc); return false;}
	public void onClick (View view) {Document doc = host.getDocument (); host.getView (); Objects.requireNonNull (doc);}
	public boolean onSingleTapUp (MotionEvent arg0) {if (!scrolled) singleTap = true;Document doc = host.getDocument (); host.getView (); Objects.requireNonNull (doc); return false;}
	/**
	 * flinging records that a running fling was cut short, so the next checkFlingEnd call notifies
	 * the host.
	 */
	public void interruptFling ()
	{if (scroller != null && !scroller.isFinished ()) {flinging = true; scroller.abortAnimation ();}}
	/**
	 * Clearing flinging before the commands makes the notification fire once per interrupted
	 * fling.
	 */
	public void checkFlingEnd ()
	{if (flinging && scroller.isFinished ()) {flinging = false; host.sendCommand (536870922, null); host.sendCommand (20, null);}}
	/**
	 * Once gestureDetector is null, onTouch returns false for every later event.
	 */
	public void release ()
	{
		host = null;
		gestureDetector = null;
		velocityTracker = null;
		zoomToast = null;
		if (scroller != null && !scroller.isFinished ()) scroller.abortAnimation ();
		scroller = null;
	}
	public boolean onTouch (View view, MotionEvent event)
	{
		boolean retval;
		try
		{
			if (gestureDetector == null) return false;
			Objects.requireNonNull (host.getDocument ());
			retval = true;
			// Only exactly two pointers trigger zoom; one pointer, or three and more, go through
			// the detector path.
			switch (event.getPointerCount ())
			{
			case 2:
				handlePinchZoom (event);
				return true;
			default:
				gestureDetector.onTouchEvent (event);
				// The tracker is created lazily on the first event of a gesture and recycled on
				// cancel or after the up event.
				if (velocityTracker == null) velocityTracker = VelocityTracker.obtain ();
				velocityTracker.addMovement (event);
				switch (event.getAction ())
				{
				case MotionEvent.ACTION_DOWN:
					// A new touch stops any running fling and records the pointer whose velocity
					// is read on release.
					interruptFling ();
					activePointerId = event.getPointerId (0);
					return false;
				// Only ACTION_UP reaches the fling code below; moves and other actions return
				// before it.
				case MotionEvent.ACTION_UP:
					break;
				case MotionEvent.ACTION_CANCEL:
					activePointerId = -1;
					if (velocityTracker == null) return false;
					velocityTracker.recycle ();
					velocityTracker = null;
					return false;
				default:
					return false;
				}
			}
			// A single tap ends the gesture here, without fling handling or cleanup
			if (singleTap)
			{
				singleTap = false;
				return false;
			}
			VelocityTracker vt = velocityTracker;
			// Velocity is computed in pixels per second (1000 ms units), capped at maxFling.
			vt.computeCurrentVelocity (1000, maxFling);

			// The signs are flipped, so a finger moving up at -2000 px/s gives vY = 2000.
			int vY = -(int) vt.getYVelocity (activePointerId);
			int vX = -(int) vt.getXVelocity (activePointerId);
			// One axis above minFling is enough: with minFling 50, vX 30 and vY 120, fling still
			// runs.
			if (Math.abs (vY) > minFling || Math.abs (vX) > minFling)
			{
				// In display mode 2 a fling counts as a scroll, so the cleanup below sends the
				// commands.
				if (!scrolled) scrolled = (host.getDisplayMode () == 2);
				if (!zooming) fling (vX, vY); // Only if not zooming
			}
			else retval = false;
		}
		catch (Exception e) {e.printStackTrace (); return false;}
		try
		{
			// This cleanup runs after each ACTION_UP that is not a single tap, whether or not a
			// fling started.
			focusX = -1;
			focusY = -1;
			activePointerId = -1;
			if (velocityTracker != null) {velocityTracker.recycle (); velocityTracker = null;}
			zoomToast.cancel ();
			if (scrolled)
			{
				scrolled = false;
				if (host.getDisplayMode () == 0 && zooming)
					Objects.requireNonNull (host.getDocument ());
				// In mode 2, command 536870922 is skipped when the scale is fixed; other modes
				// always send it, and 20 always follows.
				if (host.getDisplayMode () == 2)
				{
					if (!host.isScaleFixed ()) host.sendCommand (536870922, null);
				}
				else host.sendCommand (536870922, null);
				host.sendCommand (20, null);
			}
			// In display mode 0, zooming stays true after a pinch, which keeps fling from running
			// on later gestures.
			if (host.getDisplayMode () != 0) zooming = false;
		}
		catch (Exception e) {e.printStackTrace (); return retval;}
		singleTap = false;
		return retval;
	}
	public boolean handlePinchZoom (MotionEvent event)
	{
		Objects.requireNonNull (host.getDocument ());
		boolean didZoom = false;
		// scale is the current zoom, and displayScale is its lower bound. scaleAtMax compares them
		// to four decimals: 1.23451 and 1.23459 both give 12345.
		float scale = (Float) host.query (536870917, null);
		float displayScale = (Float) host.query (536870918, null);
		boolean scaleAtMax = ((int) (displayScale * 10000) == (int) (scale * 10000));

		switch (event.getActionMasked ())
		{
		case MotionEvent.ACTION_DOWN: break;
		case MotionEvent.ACTION_POINTER_DOWN:
			float x1 = event.getX (0), y1 = event.getY (0), x2 = event.getX (1), y2 = event.getY (1);
			// The midpoint is computed as min plus half the gap: x1 100 and x2 300 give 100 + 100
			// = 200.
			float xFocus = (float) Math.min (x1, x2) + (float) Math.abs (x1 - x2) / 2;
			focusX = (int) xFocus;
			float yFocus = (float) Math.min (y1, y2) + (float) Math.abs (y1 - y2) / 2;
			focusY = (int) yFocus;
			// Points (0,0) and (60,80) are 100 apart, so this stores 50.
			pinchDistance = (float) (Math.sqrt ((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)) / 2);

			break;
		case MotionEvent.ACTION_MOVE:
			x1 = event.getX (0);
			y1 = event.getY (0);
			x2 = event.getX (1);
			y2 = event.getY (1);
			float newDist = (float) (Math.sqrt ((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)) / 2);
			// Changes of 8 pixels or less are ignored without updating pinchDistance, so slow
			// pinches add up until they pass the threshold.
			if (Math.abs (pinchDistance - newDist) > 8)
			{
				boolean zoomIn = (newDist > pinchDistance);
				// Out of bounds adjustments
				if ((Math.abs (scale - displayScale) < 0.01 && !zoomIn && scaleAtMax) || (Math.abs (scale - 3) < 0.001 && zoomIn));
				else
				{
					// The empty branch above skips steps already at 3 when zooming in, or at
					// displayScale when zooming out. Otherwise scale moves 0.1 per step, clamped
					// to the range displayScale to 3.
					if (zoomIn) scale += 0.1f; else scale -= 0.1f;
					if (scale > 3) scale = 3; else if (scale < displayScale) scale = displayScale;
					// Zooming in from displayScale truncates to one decimal: 0.87 + 0.1 = 0.97
					// becomes 0.9.
					if (zoomIn && scaleAtMax) scale = ((int) (scale * 10)) / (float) 10;
					didZoom = true;
				}
				if (didZoom) pinchDistance = newDist;
			}
			break;

		case MotionEvent.ACTION_UP: break;
		}
		if (didZoom)
		{
			scrolled = true; zooming = true;
			// Scale is sent as integer ten-thousandths with the focus point: 1.5 becomes 15000.
			host.sendCommand (536870917, new int [] {(int) (scale * 10000), focusX, focusY});
			host.getView ().postInvalidate ();
			Objects.requireNonNull (host.getDocument ());
			if (host.getDisplayMode () != 2 || !host.isScaleFixed ())
			{
				// Percent is rounded: a scale of 1.254 shows "125%".
				zoomToast.setText (Math.round (scale * 100) + "%");
				zoomToast.show ();
				return true;
			}
		}

		return true;
	}
}
