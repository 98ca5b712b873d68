/*
 * Scans MediaStore images on a worker thread and buckets them by byte length. Only buckets holding
 * two or more files are hashed, so a file of unique size is never read. Files sharing a hash
 * become a header string followed by the files themselves, all in one flat rows list that the
 * adapter draws as two view types. The selected set tracks checked files across rebinds. The
 * delete button hands a copy of it to the shared delete dialog, then rescans, which also clears
 * the selection.
 */
package app.duplicate;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ui.explorer.BaseFragment;
import ui.progress.FileUtils;

/**
 * Finds images with the same content (same size, then same MD5) and lists them in groups; the
 * checked ones go through the usual delete dialog.
 */
public class DuplicatePhotoFragment extends BaseFragment {
    // A String is a group header, a File is a photo row.
    public final ArrayList<Object> rows = new ArrayList<>();
    /**
     * Holds File objects. It is cleared on every reload, so no file stays checked after the rows
     * are rebuilt.
     */
    public final Set<File> selected = new HashSet<>();
    public DuplicateAdapter adapter;
    /**
     * Looked up in onViewCreated before loadDuplicates first runs, which uses both.
     */
    public View progressBar, emptyView;

    @Override
    public int getLayout() {
        return R.layout.fragment_duplicate_photo;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        progressBar = v.findViewById(R.id.pb_load);
        emptyView = v.findViewById(R.id.no_file);
        RecyclerView recyclerView = v.findViewById(R.id.rcv_duplicate);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DuplicateAdapter();
        recyclerView.setAdapter(adapter);
        v.findViewById(R.id.bt_delete).setOnClickListener(view -> {
            if (selected.isEmpty()) {
                Toast.makeText(activity, "Nothing selected", Toast.LENGTH_SHORT).show();
            } else {
                // A copy is passed, so later checkbox changes cannot alter the list being deleted;
                // the callback ignores its result and always rescans.
                FileUtils.deleteFiles(activity, new ArrayList<>(selected), result -> loadDuplicates());
            }
        });
        loadDuplicates();
    }

    public void loadDuplicates() {
        // Shown on the calling thread before the scan starts and hidden only by the UI callback
        // below.
        progressBar.setVisibility(View.VISIBLE);
        new Thread(() -> {
            ArrayList<Object> found = findDuplicates();
            // The scan can take long; if the fragment has been removed meanwhile, the result is
            // dropped.
            if (!isAdded()) {
                return;
            }
            activity.runOnUiThread(() -> {
                // Checked again because the fragment can be removed between posting this task and
                // running it.
                if (!isAdded()) {
                    return;
                }
                // Refilled in place because rows is final and the adapter reads it directly.
                rows.clear();
                rows.addAll(found);
                selected.clear();
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
                // The empty view shows when no group of two or more identical files was found.
                emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            });
        }).start();
    }

    public ArrayList<Object> findDuplicates() {
        // LinkedHashMap keeps sizes in the order the provider first returned them, so groups
        // appear in that order.
        Map<Long, List<File>> bySize = new LinkedHashMap<>();
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                File file = path == null ? null : new File(path);
                // Null paths, files that are not present and zero-length files are skipped, so
                // empty files never form a group.
                if (file != null && file.isFile() && file.length() > 0) {
                    // Files of different length cannot have equal content, so only same-length
                    // files need hashing. Sizes 100, 100 and 250 give the buckets 100:[a,b] and
                    // 250:[c].
                    List<File> same = bySize.get(file.length());
                    if (same == null) {
                        same = new ArrayList<>();
                        bySize.put(file.length(), same);
                    }
                    same.add(file);
                }
            }
            cursor.close();
        }
        ArrayList<Object> result = new ArrayList<>();
        for (List<File> sameSize : bySize.values()) {
            // A size seen once cannot have a duplicate, so that file is never opened.
            if (sameSize.size() < 2) {
                continue;
            }
            Map<String, List<File>> byHash = new LinkedHashMap<>();
            for (File file : sameSize) {
                String hash = md5(file);
                // A file that cannot be read gets a null hash and is left out of every group.
                if (hash != null) {
                    List<File> same = byHash.get(hash);
                    if (same == null) {
                        same = new ArrayList<>();
                        byHash.put(hash, same);
                    }
                    same.add(file);
                }
            }
            for (List<File> group : byHash.values()) {
                // Equal size alone is not enough. If a, b and c share a size and only a and c hash
                // alike, this adds the header "2 copies · <size>", then a and c, and b is dropped.
                if (group.size() > 1) {
                    // Every file in a group has the same length, so the first one's length stands
                    // for all of them.
                    result.add(group.size() + " copies · " + FileUtils.formatSize(group.get(0).length()));
                    result.addAll(group);
                }
            }
        }
        return result;
    }

    /**
     * Reads the file in 8 KB chunks, so a large image is never loaded whole; any exception, a
     * missing file included, yields null instead of being thrown.
     */
    public static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            // Signum 1 makes the digest a positive number. toString(16) drops leading zeros, so a
            // string can be shorter than 32 hex digits, but equal digests still give equal
            // strings.
            return new BigInteger(1, digest.digest()).toString(16);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Draws the flat rows list: String rows are headers (type 0) and File rows are photos (type
     * 1).
     */
    public class DuplicateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof String ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 0) {
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_duplicate_header, parent, false)) {
                };
            }
            return new PhotoHolder(inflater.inflate(R.layout.item_duplicate_photo, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            if (row instanceof String) {
                ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText((String) row);
                return;
            }
            File file = (File) row;
            PhotoHolder photoHolder = (PhotoHolder) holder;
            photoHolder.nameView.setText(file.getName());
            photoHolder.pathView.setText(file.getPath());
            Glide.with(photoHolder.thumbnailView).load(file).into(photoHolder.thumbnailView);
            // The old listener is removed before setChecked, so restoring a recycled row's state
            // does not fire the previous file's listener and change the wrong entry.
            photoHolder.checkBox.setOnCheckedChangeListener(null);
            photoHolder.checkBox.setChecked(selected.contains(file));
            // Captures this row's file; selected is the only record of checks, and every rebind
            // restores the box from it.
            photoHolder.checkBox.setOnCheckedChangeListener((button, checked) -> {
                if (checked) {
                    selected.add(file);
                } else {
                    selected.remove(file);
                }
            });
            // A tap anywhere on the row toggles the box, which runs the listener above.
            photoHolder.itemView.setOnClickListener(view -> photoHolder.checkBox.toggle());
        }
    }

    /**
     * Looks up the child views once per inflated photo row, so binding does not repeat the
     * lookups.
     */
    public static class PhotoHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnailView;
        public final TextView nameView, pathView;
        public final CheckBox checkBox;

        public PhotoHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.img_thumbnail);
            nameView = itemView.findViewById(R.id.tv_name);
            pathView = itemView.findViewById(R.id.tv_path);
            checkBox = itemView.findViewById(R.id.ck_select);
        }
    }
}
