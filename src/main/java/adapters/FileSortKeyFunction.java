/*
 * Returns FileItem.nameKey as the sort key, the same key sortItems uses for name-ordered folders.
 */
package adapters;

import java.util.function.Function;

import model.FileItem;

public class FileSortKeyFunction implements Function<FileItem, String> {
    public FileSortKeyFunction(ExplorerAdapter adapter) {}

    @Override
    public String apply(FileItem fileItem) {
        return fileItem.nameKey();
    }
}
