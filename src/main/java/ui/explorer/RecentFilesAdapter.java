/*
 * Adapts the recent-files list so each item's action button opens a popup of seven file
 * operations. A pick goes to a FileItemMenuListener that holds the owning fragment, the item and
 * its position.
 */
package ui.explorer;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.Objects;

import adapters.RecentFileAdapter;
import model.FileItem;

/**
 * Recent-files list whose per-item action opens a popup of file operations.
 */
public class RecentFilesAdapter extends RecentFileAdapter {
    public final HomeRecentFragment fragment;

    /**
     * fileItems is a raw ArrayList passed straight to the base adapter. The fragment supplies the
     * popup's activity and is handed to the menu listener.
     */
    public RecentFilesAdapter(HomeRecentFragment fragment, Context context, ArrayList fileItems, boolean showfoldericon) {
        super(context, fileItems, showfoldericon);
        this.fragment = fragment;
    }

    @Override
    public void onItemAction(FileItem fileItem, View v, int position) {
        HomeRecentFragment fragment = this.fragment;
        // Fails with NullPointerException before any menu is built if there is no fragment.
        Objects.requireNonNull(fragment);
        PopupMenu popupMenu = new PopupMenu(fragment.getActivity(), v);

        // Group id, item id, order, title
        popupMenu.getMenu().add(1, 1, 1, "Open with");
        // Each item's id equals its group and order, 1 to 7. A click hands the listener the
        // MenuItem that carries that id.
        popupMenu.getMenu().add(2, 2, 2, "Copy");
        popupMenu.getMenu().add(3, 3, 3, "Move");
        popupMenu.getMenu().add(4, 4, 4, "Delete");
        popupMenu.getMenu().add(5, 5, 5, "Rename");
        popupMenu.getMenu().add(6, 6, 6, "Share");
        popupMenu.getMenu().add(7, 7, 7, "Properties");
        popupMenu.show();


        // Set after show(); the listener is still in place before the user can pick an item.
        popupMenu.setOnMenuItemClickListener(new FileItemMenuListener(fragment,fileItem,position));
    }
}
