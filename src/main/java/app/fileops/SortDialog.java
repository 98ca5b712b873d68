/*
 * A bottom sheet for picking one of six sort orders, with the current order shown as the selected
 * label. Each label gets a touch listener. On press, every label is deselected and the pressed one
 * is selected. On release, the chosen SortOrder goes to the listener. Picking an order does not
 * close the sheet; only the close_dialog view does.
 */
package app.fileops;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belnofen.file.manager.R;

import callback.ResultCallback;

public class SortDialog
extends BottomSheetDialog {
    public SortDialog(Context context, SortOrder sortOrder, SortListener sortListener, boolean nameOnly) {
        super(context, R.style.CustomBottomSheetDialogTheme);
        // The dialog_filter layout must contain all six label ids and close_dialog, because the
        // views are used below without null checks.
        this.setContentView(R.layout.dialog_filter);
        TextView textView = this.findViewById(R.id.tv_name_az);
        TextView textView2 = this.findViewById(R.id.tv_name_za);
        TextView textView3 = this.findViewById(R.id.tv_new_date_first);
        TextView textView4 = this.findViewById(R.id.tv_old_date_first);
        TextView textView5 = this.findViewById(R.id.tv_large_first);
        TextView textView6 = this.findViewById(R.id.tv_small_first);
        // In nameOnly mode only the two name orders are shown, and the hidden labels still get
        // listeners below.
        if (nameOnly) {
            textView3.setVisibility(View.GONE);
            textView4.setVisibility(View.GONE);
            textView5.setVisibility(View.GONE);
            textView6.setVisibility(View.GONE);
        }
        // Only the label matching sortOrder starts selected; a null sortOrder leaves none
        // selected.
        boolean nameAzSelected = sortOrder == SortOrder.NAME_AZ;
        textView.setSelected(nameAzSelected);
        boolean nameZaSelected = sortOrder == SortOrder.NAME_ZA;
        textView2.setSelected(nameZaSelected);
        boolean newestSelected = sortOrder == SortOrder.NEWEST_DATE_FIRST;
        textView3.setSelected(newestSelected);
        boolean oldestSelected = sortOrder == SortOrder.OLDEST_DATE_FIRST;
        textView4.setSelected(oldestSelected);
        boolean largestSelected = sortOrder == SortOrder.LARGEST_FIRST;
        textView5.setSelected(largestSelected);
        boolean smallestSelected = sortOrder == SortOrder.SMALLEST_FIRST;
        textView6.setSelected(smallestSelected);
        this.findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                SortDialog.this.dismiss();
            }
        });
        // Each callback deselects all six labels. bindOption runs it before selecting the touched
        // label, so one label stays selected.
        ResultCallback<Boolean> resultCallback = new ResultCallback<Boolean>(){

            @Override
            public void onResult(Boolean selected) {
                SortDialog.this.clearSelection(textView, textView2, textView3, textView4, textView6, textView5);
            }
        };
        // The first option reuses the callback variable, and the others build identical ones
        // inline.
        this.bindOption(textView, SortOrder.NAME_AZ, resultCallback, sortListener);
        this.bindOption(textView2, SortOrder.NAME_ZA, new ResultCallback<Boolean>(){

            @Override
            public void onResult(Boolean selected) {
                SortDialog.this.clearSelection(textView, textView2, textView3, textView4, textView6, textView5);
            }
        }, sortListener);
        this.bindOption(textView3, SortOrder.NEWEST_DATE_FIRST, new ResultCallback<Boolean>(){

            @Override
            public void onResult(Boolean selected) {
                SortDialog.this.clearSelection(textView, textView2, textView3, textView4, textView6, textView5);
            }
        }, sortListener);
        this.bindOption(textView4, SortOrder.OLDEST_DATE_FIRST, new ResultCallback<Boolean>(){

            @Override
            public void onResult(Boolean selected) {
                SortDialog.this.clearSelection(textView, textView2, textView3, textView4, textView6, textView5);
            }
        }, sortListener);
        this.bindOption(textView5, SortOrder.LARGEST_FIRST, new ResultCallback<Boolean>(){

            @Override
            public void onResult(Boolean selected) {
                SortDialog.this.clearSelection(textView, textView2, textView3, textView4, textView6, textView5);
            }
        }, sortListener);
        this.bindOption(textView6, SortOrder.SMALLEST_FIRST, new ResultCallback<Boolean>(){

            @Override
            public void onResult(Boolean selected) {
                SortDialog.this.clearSelection(textView, textView2, textView3, textView4, textView6, textView5);
            }
        }, sortListener);
    }

    /**
     * Deselects every view passed in; a call with no views does nothing.
     */
    public final void clearSelection(View ... views) {
        int count = views.length;
        int index = 0;
        while (index < count) {
            views[index].setSelected(false);
            ++index;
        }
    }

    /**
     * Wires one label to one order. The press hook clears all labels through resultCallback and
     * selects this one, and the release hook reports the order.
     */
    public final void bindOption(TextView textView, SortOrder sortOrder, ResultCallback<Boolean> resultCallback, SortListener sortListener) {
        textView.setOnTouchListener(new SelectionTask(){

            @Override
            public void onReleased() {
                // The listener may be null. In that case the release does nothing, and only the
                // highlight set on press remains.
                SortListener listener = sortListener;
                if (listener != null) {
                    listener.onSortSelected(sortOrder);
                }
            }

            @Override
            public void onPressed() {
                // Order matters: clearing after setSelected(true) would deselect this label as
                // well.
                resultCallback.onResult(Boolean.TRUE);
                textView.setSelected(true);
            }
        });
    }

    /**
     * The six orders offered, one per label in the dialog.
     */
    public enum SortOrder {
        NAME_AZ,
        NAME_ZA,
        NEWEST_DATE_FIRST,
        OLDEST_DATE_FIRST,
        LARGEST_FIRST,
        SMALLEST_FIRST
    }

    /**
     * Receives the picked order; it is called on each release of a label.
     */
    public interface SortListener {
        void onSortSelected(SortOrder sortOrder);
    }

}
