package host;

/**
 * The view showing a document: its content view (e.g. a ppt.PptView) and its style.
 */
public class ViewHost {
    public Object content;
    public ViewStyle style;

    public Object getContent() {
        return content;
    }

    public ViewStyle getStyle() {
        return style;
    }
}
