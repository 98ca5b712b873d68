/*
 * Builds a breadcrumb trail of directories from a root down to the current directory, and turns a
 * tap on one crumb into repeated back presses on the main activity. The constructor computes
 * pathSegments once from currentPath and rootPath. Binding then labels each crumb and highlights
 * the one whose path equals currentPath. The click handler counts one back press per crumb to the
 * right of the tapped one, so it relies on each back press leaving exactly one directory level.
 */
package adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;

import app.explorer.BreadcrumbAdapter;
import ui.progress.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 文件浏览界面顶部的面包屑导航适配器。
 *
 * <p>展示从根目录到当前目录的逐级路径，用户点击任意一级可以快速跳转到对应目录：
 * 点击中间层级会回退到该目录（见 {@link PathItemHolder} 的 onClick）。
 *
 * <p>最后一层（当前目录）不显示右侧箭头，并且颜色被切换为 {@code colorPrimary} 强调。
 */
public abstract class PathCrumbAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<File> pathSegments = new ArrayList<>();
    public String rootPath;
    public String currentPath;

    public PathCrumbAdapter(Context context, String currentPath, String rootPath) {
        this.context = context;
        this.currentPath = currentPath;
        this.rootPath = rootPath;
        // 从当前目录向上回溯到 rootPath，把每一级都放进 pathSegments（交由列表驱动面包屑链）
        File file = new File(currentPath);
        pathSegments.add(0, file);
        while (file.getParent() != null && !file.getPath().equals(rootPath)) {
            file = new File(file.getParent());
            pathSegments.add(0, file);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_path, parent, false);
        PathItemHolder holder = new PathItemHolder(view);
        return holder;
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PathItemHolder h = (PathItemHolder) holder;
        File current = pathSegments.get(position);
        // Only the crumb whose path equals rootPath gets a display name; every other crumb shows
        // its plain file name.
        if (current.getPath().equals(rootPath)) {
            // 根层级使用显示名称
            h.nameView.setText(FileUtils.getDisplayName(current));
        } else {
            h.nameView.setText(current.getName());
        }
        if (currentPath.equals(current.getPath())) {
            // 当前目录（最后一级）使用主题色强调
            h.nameView.setTextColor(context.getColor(R.color.colorPrimary));
        } else {
            h.nameView.setTextColor(Color.parseColor("#666666"));
        }
        // 最后一级不显示右侧"＞"箭头
        h.arrowView.setVisibility(position == pathSegments.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return pathSegments.size();
    }

    public class PathItemHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public View arrowView;

        public PathItemHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name_path);
            arrowView = itemView.findViewById(R.id.img_right);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 回退到被点击层级：backIndex = 总层级 - 1 - 点击位置
                    int index = getAdapterPosition();
                    if (index == RecyclerView.NO_POSITION) return;
                    File file = getAdapter().pathSegments.get(index);
                    // Example: with three crumbs, tapping index 0 gives backIndex 2, which means
                    // two back presses; tapping the last crumb gives 0.
                    final int backIndex = pathSegments.size() - 1 - index;
                    // The cast requires the concrete adapter to be a BreadcrumbAdapter; any other
                    // subclass throws ClassCastException here.
                    final BreadcrumbAdapter breadcrumbAdapter = (BreadcrumbAdapter) getAdapter();
                    // Tapping the crumb of the directory already shown does nothing.
                    if (!file.getPath().equals(breadcrumbAdapter.fragment.path)) {
                        final MainActivity activity = breadcrumbAdapter.fragment.activity;
                        // 标记为 true 时额外多一次 backPressed
                        final int number = backIndex + (breadcrumbAdapter.fragment.adapter.selectionMode ? 1 : 0);
                        for (int i = 0; i < number; i++) {
                            activity.onBackPressed();
                        }
                    }
                }
            });
        }

        private PathCrumbAdapter getAdapter() {
            return PathCrumbAdapter.this;
        }
    }
}
