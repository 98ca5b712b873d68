/*
 * Holds seven text views set once at construction. On every result, it hands all seven to
 * FileUtils.refreshViews in their fixed construction order.
 */
package app.fileops;

import android.widget.TextView;

import callback.ResultCallback;
import ui.progress.FileUtils;

public class SortLabelsToggler
implements ResultCallback<Boolean> {
    public final TextView firstView;
    public final TextView secondView;
    public final TextView thirdView;
    public final TextView fourthView;
    public final TextView fifthView;
    public final TextView sixthView;
    public final TextView seventhView;

    /**
     * The seven references are stored unchanged, and null views are not rejected.
     */
    public SortLabelsToggler(TextView firstView, TextView secondView, TextView thirdView, TextView fourthView, TextView fifthView, TextView sixthView, TextView seventhView) {
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.seventhView = seventhView;
    }

    @Override
    public final void onResult(Boolean selected) {
        // The same seven views go out on every call, first through seventh.
        FileUtils.refreshViews(this.firstView, this.secondView, this.thirdView, this.fourthView, this.fifthView, this.sixthView, this.seventhView);
    }
}
