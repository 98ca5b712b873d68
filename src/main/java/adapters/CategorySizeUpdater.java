/*
 * Writes a computed byte size into one category tile and asks the adapter to redraw just that
 * tile. All of the work happens in run().
 */
package adapters;

/**
 * 更新分类空间
 */
public class CategorySizeUpdater implements Runnable {
    public final CategoryAdapter adapter;
    public final String category;
    public final long size;

    public CategorySizeUpdater(CategoryAdapter adapter, String category, long size) {
        this.adapter = adapter;
        this.category = category;
        this.size = size;
    }

    @Override
    public void run() {
        // 分类名对应列表中的固定位置
        int index;
        switch (category) {
            case "APK":
                index = 6;
                break;
            case "All":
                index = 10;
                break;
            case "Bin":
                index = 8;
                break;
            case "Zip":
                index = 5;
                break;
            case "Audio":
                index = 3;
                break;
            case "Cloud":
                index = 9;
                break;
            case "Image":
                index = 1;
                break;
            case "Video":
                index = 2;
                break;
            case "Document":
                index = 4;
                break;
            case "Favorite":
                index = 7;
                break;
            case "Download":
                index = 0;
                break;
            default:
                return;
        }
        adapter.categories.get(index).size = size;
        // notifyItemChanged rebinds only this position, which reformats that tile's size label.
        adapter.notifyItemChanged(index);
    }
}
