/*
 * Maps a file item to its nameKey, for use as a string key with Comparator.comparing.
 */
package adapters;

import java.util.function.Function;

import model.FileItem;

public class FileNameFunction implements Function<FileItem, String> {
    public FileNameFunction(ExplorerAdapter adapter) {}

    @Override
    public String apply(FileItem o) {
        return o.nameKey();
    }
}
