/*
 * Attaches an inline adapter over two parallel lists, files and durations, then fills them from a
 * MediaStore query on a background thread. New lists are built off the UI thread and swapped in on
 * it before the adapter is refreshed, so the adapter never reads a half-built list. Each row shows
 * the size and a clock-style duration.
 */
package app.audio;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;

import org.apache.commons.lang3.time.DurationFormatUtils;

import java.io.File;
import java.util.ArrayList;

import ui.explorer.BaseFragment;
import ui.progress.FileUtils;

/**
 * Lists MediaStore's audio files, newest first, with size and duration; a tap opens the file.
 */
public class AudioFragment extends BaseFragment {

    public static final int NO_VALUE = 0;

    /**
     * Index i here pairs with index i of durations; both are replaced together, never appended to.
     */
    public ArrayList<File> files = new ArrayList<>();
    public ArrayList<Long> durations = new ArrayList<>();
    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    public int getLayout() {
        return R.layout.fragment_audio;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rcv = view.findViewById(R.id.rcv_audio);
        rcv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(activity).inflate(R.layout.item_audio_file, parent, false);
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                File file = files.get(position);
                // Duration is in milliseconds. Above 3600000 the H:mm:ss pattern is used,
                // otherwise mm:ss, with zero padding. So 3725000 shows 1:02:05, 65000 shows 01:05,
                // and exactly 3600000 still uses mm:ss and shows 60:00.
                long duration = durations.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(file.getName());
                ((TextView) holder.itemView.findViewById(R.id.tv_info)).setText(FileUtils.formatSize(file.length())
                        + "  " + DurationFormatUtils.formatDuration(duration, duration > 3600000 ? "H:mm:ss" : "mm:ss", true));
                // The position is read at click time because the row may have moved since binding;
                // NO_POSITION means the row is being removed, so the click does nothing.
                holder.itemView.setOnClickListener(v -> { if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) FileUtils.openFile(activity, files.get(holder.getAdapterPosition())); });
            }

            @Override
            public int getItemCount() {
                return files.size();
            }
        };
        rcv.setAdapter(adapter);
        // Started after the adapter field is set, so the UI callback has an adapter to notify.
        new Thread(this::loadAudio).start();
    }

    public void loadAudio() {
        ArrayList<File> found = new ArrayList<>();
        ArrayList<Long> foundDurations = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};
        // Only the path and duration columns are fetched, and the provider sorts them
        // newest-modified first.
        Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Audio.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // A row without a path is skipped together with its duration, which keeps both
                // lists aligned.
                if (cursor.getString(0) != null) {
                    found.add(new File(cursor.getString(0)));
                    foundDurations.add(cursor.getLong(1));
                }
            }
            cursor.close();
        }
        // The swap runs on the UI thread, where the adapter reads these lists.
        activity.runOnUiThread(() -> {
            files = found;
            durations = foundDurations;
            adapter.notifyDataSetChanged();
        });
    }
}
