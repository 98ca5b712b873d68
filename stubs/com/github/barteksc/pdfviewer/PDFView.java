// Stand-in for the PDFView widget (com.github.barteksc, not served by any registry). A PDF renderer
// is not rebuilt here: this is a plain view that lets the viewer's calls run.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PDFView extends View {
    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
