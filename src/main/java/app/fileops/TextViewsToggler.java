/*
 * Callback that ignores the Boolean it receives and asks FileUtils.refreshViews to update seven
 * text views.
 */
package app.fileops;

import android.widget.TextView;

import callback.ResultCallback;
import ui.progress.FileUtils;

/**
 * Any result value, true, false or null, triggers the same refresh.
 */
public class TextViewsToggler implements ResultCallback<Boolean> {
  public final TextView firstView;
  public final TextView secondView;
  public final TextView thirdView;
  public final TextView fourthView;
  public final TextView fifthView;
  public final TextView sixthView;
  public final TextView seventhView;

  public TextViewsToggler(TextView firstView, TextView secondView, TextView thirdView, TextView fourthView, TextView fifthView, TextView sixthView, TextView seventhView) {
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
    this.sixthView = sixthView;
    this.seventhView = seventhView;
  }

  @Override
public final void onResult(Boolean bool) {
    // The views are passed in constructor order, so callers must supply them in the order
    // refreshViews expects.
    FileUtils.refreshViews(this.firstView, this.secondView, this.thirdView, this.fourthView, this.fifthView, this.sixthView, this.seventhView);
  }
}
