/*
 * Holds a TextView alongside a classifier field that the constructor leaves unset, and resolves a
 * TextClassifier for a view from its context's TextClassificationManager service.
 */
package app.dordalio;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

public final class TextViewClassifier {

    public TextView textView;

    public TextClassifier classifier;

    public TextViewClassifier(TextView textView) {
        this.textView = textView;
    }

    /**
     * 分类器解析器
     */
    public static final class ClassifierResolver {
        /**
         * @param view TextView对象
         */
        public static TextClassifier fromView(TextView view) {
            TextClassificationManager manager = view.getContext().
                    getSystemService(TextClassificationManager.class);
            // Falls back to TextClassifier.NO_OP when the context provides no manager, so a
            // missing service does not make this return null.
            return manager != null ? manager.getTextClassifier() : TextClassifier.NO_OP;
        }
    }

}
