/*
 * Static helpers for a file manager and its office-document renderer, most of which reach app
 * state through App.instance. The secret, trash and favorite lists are stored as path keys in
 * SharedPreferences files. Their getters drop keys whose file has vanished, and the matching
 * remove methods edit the same stores. Other file helpers query MediaStore, walk folders for sizes
 * and counts, build dialogs, and start view or share intents; slow moves and deletes are handed to
 * background threads. The drawing helpers turn DrawingML and VML XML into picture effects, stroke
 * formats, gradients and Paths, then paint fills through drawFill, drawFillWithPaint or
 * drawPathFill, which send shader-based fills to drawShaderFill. The preset shapes written out in
 * createPresetShapePath are drawn into the single ShapePaths.sharedPath, so each result must be
 * used before the next call.
 */
package ui.progress;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.StrictMode;
import android.os.Vibrator;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.fileops.ConfirmActionListener;
import app.fileops.DeleteFilesTask;
import app.fileops.DismissClickListener;
import app.fileops.DismissDialogListener;
import app.fileops.DismissListener;
import app.fileops.FocusNameSelector;
import app.fileops.MoveToTrashClickListener;
import app.fileops.MoveToSecretTask;
import app.fileops.RenameClickListener;
import app.fileops.RenameNameWatcher;
import app.fileops.SortDialog;

import app.gallery.ImageViewerFragment;

import app.media.scan.LongArraySumAccumulatorOne;
import app.media.scan.LongArraySumAccumulatorTwo;

import app.password.ui.ProgressDialog;

import app.share.ActionRunTask;
import app.share.AppHelper;
import app.share.EditTextTapTask;
import app.share.FileIconHelper;
import app.share.FileModifiedDescComparator;
import app.share.FileModifiedDescComparatorAlt;
import app.share.MediaScanListener;
import app.share.MediaScanListenerAlt;

import app.sheet.style.CellFormat;

import arrow.PathGeometry;
import arrow.PathResult;

import audiolist.AudioListFragment;

import callback.ResultCallback;

import clipboard.ClipboardState;

import color.ColorParser;

import com.belnofen.file.manager.App;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.activities.UnlockAppActivity;
import com.belnofen.file.manager.activities.VideoPlayActivity;
import com.belnofen.file.manager.activities.documents.PdfActivity;
import com.belnofen.file.manager.activities.documents.TxtActivity;
import com.belnofen.file.manager.tools.appLocks.LockAppService;

import device.s.docreader.office.java.awt.Dimension;
import device.s.docreader.office.java.awt.Rectangle;

import effect.CropRect;
import effect.PictureEffects;
import effect.RelativeRect;

import org.apache.commons.io.FilenameUtils;

import fill.ColorSpec;
import fill.FillSpec;
import fill.GradientSpec;
import fill.LinearGradientSpec;
import fill.PathGradientSpec;
import fill.StretchSpec;
import fill.TileSpec;

import geometry.GlyphSpec;
import geometry.LineStyle;
import geometry.PathStyle;
import geometry.ShapeGeometry;

import helpers.StringUtils;

import host.ViewHost;

import model.FileItem;
import model.FileItemHolder;
import model.MediaItem;

import opacity.OpacitySpec;

import actions.ClipboardMode;

import paint.PaintPool;

import ppt.PptView;

import props.IntProperty;
import props.Property;
import props.PropertySet;

import render.FillRenderer;
import render.ShapeContext;

import vf.DrawLayer;
import shape.FillResolver;

import shapes.CustomShapeBuilder;
import shapes.ShapePaths;

import theme.ColorMap;
import theme.ThemeRef;

import ui.explorer.BaseFragment;

import xml.XmlElement;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class FileUtils {
    /**
     * Global callback slot shared across the app; each new assignment replaces the previous one.
     */
    public static ResultCallback<Boolean> refreshCallback;

    /**
     * Looks up legacy binary picture properties by numeric id through findChildByType and collects
     * the handled ones into a PictureEffects. Returns null for a null set, and also when no
     * handled property was found, so callers can treat null as meaning no effects at all.
     */
    public static PictureEffects parseLegacyPicEffects(PropertySet properties) {
        IntProperty prop;
        if (properties == null) return null;
        PictureEffects fx = new PictureEffects();
        boolean applied = false;

        if ((IntProperty) findChildByType(properties, 258) != null) {
            throw null;
        }
        if ((IntProperty) findChildByType(properties, 256) != null) {
            throw null;
        }
        if ((IntProperty) findChildByType(properties, 259) != null) {
            throw null;
        }
        if ((IntProperty) findChildByType(properties, 257) != null) {
            throw null;
        }

        if ((prop = (IntProperty) findChildByType(properties, 319)) != null) {
            applied = true;
            // Only the low four bits choose the mode: 4 turns on grayscale and 6 sets a fixed
            // threshold of 128, the middle of 0..255. For example, a value of 0x24 gives mode 4.
            // Any other mode still sets applied, so an effects object with nothing set is
            // returned.
            int mode = prop.value & 0x0f;
            if (mode == 0x04) fx.setGrayscale(true);
            else if (mode == 0x06) fx.setThreshold(128f);
        }

        if ((IntProperty) findChildByType(properties, 265) != null) {
            throw null;
        }
        if ((IntProperty) findChildByType(properties, 264) != null) {
            throw null;
        }
        if ((prop = (IntProperty) findChildByType(properties, 263)) != null) {
            // stored as BGR
            int bgr = prop.value;
            // Unpacks the three bytes in reverse order: 0x336699 gives red 0x99, green 0x66 and
            // blue 0x33, so the stored low byte becomes the red channel.
            fx.setChromaKey(Color.rgb(bgr & 0xFF, (bgr & 0xFF00) >> 8, (bgr & 0xFF0000) >> 16));
            applied = true;
        }

        return applied ? fx : null;
    }

    /**
     * Builds picture effects from a DrawingML blip fill: a srcRect crop, then grayscale, biLevel,
     * lum and clrChange under the blip child. Percentages are stored in thousandths of a percent,
     * so 100000 means the whole range. The element must have a blip child, because it is read
     * without a null check. The result is null when nothing was applied.
     */
    public static PictureEffects parseBlipEffects(XmlElement effectList) {
        if (effectList == null) return null;
        PictureEffects fx = new PictureEffects();
        boolean applied = false;

        XmlElement srcRect = effectList.child("srcRect");
        if (srcRect != null) {
            // Each crop side is a fraction of the image, so l="25000" gives 0.25. Missing sides
            // count as 0, and a rect that is all zeros is ignored, so no crop object is made.
            float left = srcRect.attr("l") != null ? (float) Integer.parseInt(srcRect.attr("l")) / 100000f : 0f;
            float top = srcRect.attr("t") != null ? (float) Integer.parseInt(srcRect.attr("t")) / 100000f : 0f;
            float right = srcRect.attr("r") != null ? (float) Integer.parseInt(srcRect.attr("r")) / 100000f : 0f;
            float bottom = srcRect.attr("b") != null ? (float) Integer.parseInt(srcRect.attr("b")) / 100000f : 0f;
            if (left != 0f || top != 0f || right != 0f || bottom != 0f) {
                fx.crop = new CropRect(left, top, right, bottom);
                applied = true;
            }
        }

        XmlElement blip = effectList.child("blip");
        if (blip.child("grayscl") != null) {
            fx.setGrayscale(true);
            applied = true;
        }
        XmlElement biLevel = blip.child("biLevel");
        if (biLevel != null) {
            String thresh = biLevel.attr("thresh");
            if (thresh != null) {
                // Maps the threshold onto 0..255: thresh="50000" gives 0.5 * 255 = 127.5.
                fx.setThreshold(Integer.parseInt(thresh) / 100000f * 255f);
                applied = true;
            }
        }

        XmlElement lum = blip.child("lum");
        if (lum != null) {
            if (lum.attr("bright") != null) {
                // Brightness is scaled the same way, so bright="20000" becomes 0.2 * 255 = 51;
                // negative values stay negative.
                fx.setBrightness(Integer.parseInt(lum.attr("bright")) / 100000f * 255f);
                applied = true;
            }
            if (lum.attr("contrast") != null) {
                // Contrast becomes a multiplier around 1. Positive values are stretched by 9, so
                // contrast="100000" gives 1 + 9 = 10, while negative values are used as they are,
                // so "-50000" gives 0.5. Zero yields 1.
                float c = Integer.parseInt(lum.attr("contrast")) / 100000f;
                if (c > 0) c *= 9f;
                fx.setContrast(1f + c);
                applied = true;
            }
        }

        XmlElement clrChange = blip.child("clrChange");
        if (clrChange != null) {
            XmlElement clrFrom = clrChange.child("clrFrom");
            if (clrFrom != null) {
                // The color to key out comes from clrFrom, parsed by ColorParser with null as its
                // first argument.
                fx.setChromaKey(ColorParser.parseColor(null, clrFrom));
                applied = true;
            }
        }

        return applied ? fx : null;
    }

    /**
     * Builds picture effects from the attributes of a VML imagedata element. Crop edges are
     * fractions stored in 65535ths, so cropleft="32768" cuts about half the width. Returns null
     * when no attribute produced an effect.
     */
    public static PictureEffects parseVmlImageEffects(XmlElement imageData) {
        if (imageData == null) return null;
        PictureEffects fx = new PictureEffects();
        boolean applied = false;

        float left = imageData.attr("cropleft") != null ? Float.parseFloat(imageData.attr("cropleft")) / 65535f : 0f;
        float top = imageData.attr("croptop") != null ? Float.parseFloat(imageData.attr("croptop")) / 65535f : 0f;
        float right = imageData.attr("cropright") != null ? Float.parseFloat(imageData.attr("cropright")) / 65535f : 0f;
        float bottom = imageData.attr("cropbottom") != null ? Float.parseFloat(imageData.attr("cropbottom")) / 65535f : 0f;
        if (left != 0f || top != 0f || right != 0f || bottom != 0f) {
            fx.crop = new CropRect(left, top, right, bottom);
            applied = true;
        }

        String black = imageData.attr("blacklevel");
        if (black != null) {
            // A value containing f is treated as a 65535-based fixed number; Float.parseFloat
            // accepts a trailing f as a float suffix, so "32768f" gives about 0.5. Otherwise the
            // number is a plain fraction. The level is then doubled and put on 0..255, so 0.25
            // becomes 127.5.
            float val = black.contains("f") ? Float.parseFloat(black) / 65535f : Float.parseFloat(black);
            fx.setBrightness(val * 2f * 255f);
            applied = true;
        }
        String gain = imageData.attr("gain");
        if (gain != null) {
            // Gain is read the same way but passed straight to setContrast as a factor, so "1" and
            // "65535f" both give a factor of about 1.
            float val = gain.contains("f") ? Float.parseFloat(gain) / 65535f : Float.parseFloat(gain);
            fx.setContrast(val);
            applied = true;
        }
        String grayscale = imageData.attr("grayscale");
        // Bilevel only takes effect together with grayscale: when both are true, a 128 threshold
        // is used instead of grayscale, and bilevel on its own is ignored. Both attributes accept
        // t or true in any letter case.
        if (grayscale != null && (grayscale.equalsIgnoreCase("t") || grayscale.equalsIgnoreCase("true"))) {
            String bilevel = imageData.attr("bilevel");
            if (bilevel != null && (bilevel.equalsIgnoreCase("t") || bilevel.equalsIgnoreCase("true"))) {
                fx.setThreshold(128f);
            } else {
                fx.setGrayscale(true);
            }
            applied = true;
        }

        String chromakey = imageData.attr("chromakey");
        if (chromakey != null) {
            // Color.parseColor accepts #RRGGBB, #AARRGGBB or a named color, and throws
            // IllegalArgumentException for anything else; that exception is not caught here.
            fx.setChromaKey(Color.parseColor(chromakey));
            applied = true;
        }

        return applied ? fx : null;
    }

    /**
     * Makes a fresh folder under the app's private files/secret directory, named after the current
     * time in milliseconds, and returns it whether or not mkdirs succeeded.
     */
    public static File getSecretFolder() {
        String timestamp = System.currentTimeMillis() + "";
        File dir = new File(App.instance.getFilesDir() + "/secret/", timestamp);
        dir.mkdirs();
        return dir;
    }

    /**
     * Lists the files in the secret store, whose keys are paths; this method does not read the
     * stored values. A key whose file no longer exists is removed from the store as a side effect,
     * so calling this also cleans the list. The order follows the map's key set, not any sort.
     */
    public static ArrayList<File> getHiddenFiles() {
        SharedPreferences prefs = App.instance.getSharedPreferences("secret", Context.MODE_PRIVATE);
        ArrayList<File> result = new ArrayList<>();
        Set<String> paths = prefs.getAll().keySet();
        for (String path : paths) {
            File f = new File(path);
            if (f.exists()) {
                result.add(new File(path));
            } else {
                removeSecretEntry(new File(path));
            }
        }
        return result;
    }

    /**
     * Maps the saved enum name back to a SortOrder one case at a time. An unknown or missing value
     * therefore falls back to NAME_AZ instead of throwing, as valueOf would.
     */
    public static SortDialog.SortOrder getSortOrder() {
        SharedPreferences prefs = App.instance.getSharedPreferences("setting", Context.MODE_PRIVATE);
        String saved = prefs.getString("sort_type", SortDialog.SortOrder.NAME_AZ.name());
        if (saved.equals(SortDialog.SortOrder.NAME_AZ.name())) return SortDialog.SortOrder.NAME_AZ;
        if (saved.equals(SortDialog.SortOrder.NAME_ZA.name())) return SortDialog.SortOrder.NAME_ZA;
        if (saved.equals(SortDialog.SortOrder.NEWEST_DATE_FIRST.name())) return SortDialog.SortOrder.NEWEST_DATE_FIRST;
        if (saved.equals(SortDialog.SortOrder.OLDEST_DATE_FIRST.name())) return SortDialog.SortOrder.OLDEST_DATE_FIRST;
        if (saved.equals(SortDialog.SortOrder.LARGEST_FIRST.name())) return SortDialog.SortOrder.LARGEST_FIRST;
        if (saved.equals(SortDialog.SortOrder.SMALLEST_FIRST.name())) return SortDialog.SortOrder.SMALLEST_FIRST;
        return SortDialog.SortOrder.NAME_AZ;
    }

    /**
     * Same pruning walk as getHiddenFiles, over the trash store.
     */
    public static ArrayList<File> getTrashFiles() {
        SharedPreferences prefs = App.instance.getSharedPreferences("trash", Context.MODE_PRIVATE);
        ArrayList<File> result = new ArrayList<>();
        Set<String> paths = prefs.getAll().keySet();
        for (String path : paths) {
            File f = new File(path);
            if (f.exists()) {
                result.add(new File(path));
            } else {
                removeTrashEntry(new File(path));
            }
        }
        return result;
    }

    /**
     * Same naming as getSecretFolder: same-millisecond calls share a directory.
     */
    public static File getTrashDir() {
        String timestamp = System.currentTimeMillis() + "";
        // The folder lives under files/trash in private storage; getTrashFiles does not scan it
        // but reads the paths saved in the trash store.
        File dir = new File(App.instance.getFilesDir() + "/trash/", timestamp);
        dir.mkdirs();
        return dir;
    }

    /**
     * Reads the file path column of every video row in MediaStore's external collection in _ID
     * order, skips rows without a path, then re-sorts the list with FileModifiedDescComparatorAlt.
     * The paths are not checked for existence.
     */
    public static ArrayList<File> getVideoFiles() {
        ArrayList<File> result = new ArrayList<>();
        String[] projection = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media._ID};

        Cursor cursor = App.instance.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                MediaStore.Video.Media._ID);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                String data = cursor.getString(0);
                if (data != null) {
                    result.add(new File(data));
                }
            } while (cursor.moveToNext());
            cursor.close();
        }
        result.sort(new FileModifiedDescComparatorAlt());
        return result;
    }

    /**
     * StorageManager.getStorageVolume returns the volume that contains the file, so any file on a
     * mounted volume gets that volume's description. The plain file name is used only when no
     * volume contains the path.
     */
    public static String getDisplayName(File file) {
        StorageManager storageManager = (StorageManager) App.instance.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume volume = storageManager.getStorageVolume(file);
        if (volume != null) {
            return volume.getDescription(App.instance);
        }
        return file.getName();
    }

    /**
     * Per-app flag in the notification_clear_setting store; keys not yet written read as false.
     */
    public static boolean isAppIgnored(String key) {
        SharedPreferences prefs = App.instance.getSharedPreferences("notification_clear_setting", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    /**
     * Master switch in the same store; it reads as true until false is written to the enable key.
     */
    public static boolean isNotificationClearEnabled() {
        SharedPreferences prefs = App.instance.getSharedPreferences("notification_clear_setting", Context.MODE_PRIVATE);
        return prefs.getBoolean("enable", true);
    }

    /**
     * countItems reads this on every call, and saveShowHidden writes the same key.
     */
    public static boolean isShowHidden() {
        SharedPreferences prefs = App.instance.getSharedPreferences("setting", Context.MODE_PRIVATE);
        return prefs.getBoolean("show_hidden_file", false);
    }

    /**
     * Puts up a non-cancelable progress dialog and returns at once, leaving the move to
     * MoveToSecretTask on a new thread. The task is given the dialog, the callback and a shared
     * counter starting at 0, so dismissing the dialog and reporting the result are up to it.
     */
    public static void moveToSecret(Activity activity, ArrayList<File> files, ResultCallback<Boolean> callback) {
        ProgressDialog progress = new ProgressDialog(activity);
        ((TextView) progress.findViewById(R.id.tv_loading)).setText("Moving to the secret...");
        progress.setCancelable(false);
        progress.show();
        AtomicInteger successCount = new AtomicInteger();
        new Thread(new MoveToSecretTask(files, successCount, activity, callback, progress)).start();
    }

    /**
     * Stores each path with the current time in milliseconds as its value, so adding a path again
     * overwrites its time. All entries go through one editor and one asynchronous apply.
     */
    public static void addFavorites(ArrayList<File> files) {
        SharedPreferences prefs = App.instance.getSharedPreferences("favorite", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (File file : files) {
            editor.putLong(file.getPath(), System.currentTimeMillis());
        }
        editor.apply();
    }

    /**
     * Chooses a viewer from the numeric type FileIconHelper gives the path: 9 opens PdfActivity,
     * 13 TxtActivity, 8 the image viewer, 14 the video player, 0 starts an APK install, 1 the
     * audio list, and 4 an unzip through the clipboard helper. Types 17 through 20, and any type
     * not listed, go to the system chooser via openWith.
     */
    public static void openFile(MainActivity activity, File file) {
        int fileType = FileIconHelper.getFileType(file.getPath(), false);
        Log.e("typeFile", "openFile: " + fileType);
        if (fileType == 20 || fileType == 17 || fileType == 19 || fileType == 18) {
            openWith(activity, file);
        } else if (fileType == 9) {
            // Both the static currentFile and the filePath extra carry the file, and the static
            // keeps pointing at it after this call.
            PdfActivity.currentFile = file;
            Intent intent = new Intent();
            intent.setClass(activity, PdfActivity.class);
            intent.putExtra("filePath", file.getAbsolutePath());
            activity.startActivity(intent);
        } else if (fileType == 13) {
            TxtActivity.currentFile = file;
            Intent intent = new Intent();
            intent.setClass(activity, TxtActivity.class);
            intent.putExtra("filePath", file.getAbsolutePath());
            activity.startActivity(intent);
        } else if (fileType == 8) {
            // The viewer gets a one-item list plus a separate MediaItem for the same file as its
            // current image, so the list holds only this picture.
            ArrayList<MediaItem> mediaItems = new ArrayList<>();
            mediaItems.add(new MediaItem(file));
            ImageViewerFragment viewer = ImageViewerFragment.newInstance();
            MediaItem current = new MediaItem(file);
            viewer.images = mediaItems;
            viewer.image = current;
            BaseFragment.add(activity, viewer);
        } else if (fileType == 14) {
            VideoPlayActivity.start(activity, file.getPath());
        } else if (fileType == 0) {
            AppHelper.installApk(activity, file);
        } else if (fileType == 1) {
            // The audio list starts at position 0 of a one-item list and gets an empty argument
            // bundle.
            ArrayList<FileItem> fileItems = new ArrayList<>();
            fileItems.add(new FileItem(file, false));
            Bundle args = new Bundle();
            AudioListFragment audioList = new AudioListFragment();
            audioList.setArguments(args);
            audioList.items = fileItems;
            audioList.position = 0;
            BaseFragment.add(activity, audioList);
        } else if (fileType == 4) {
            ArrayList<File> files = new ArrayList<>();
            files.add(file);
            // Replaces whatever files and mode the activity's clipboard state held with this
            // archive and UNZIP before running it, so a pending selection is overwritten.
            ClipboardState helper = activity.helper;
            ClipboardMode mode = ClipboardMode.UNZIP;
            helper.files = files;
            helper.mode = mode;
            helper.run(activity);
        } else {
            openWith(activity, file);
        }
    }

    /**
     * Turns a DrawingML custGeom into DrawLayers on the geometry. It sets an outline format from
     * lineColor and the line width, works out arrow ends when there is a single path, then
     * converts each path element's segments from EMU into a Path scaled to the bounds. The shape
     * node must contain spPr, custGeom and pathLst, and every path element needs at least one
     * segment, because the last one is fetched by index.
     */
    public static void buildCustomShape(ShapeGeometry geometry, XmlElement shapeNode,
                                        ColorSpec fillSpec, boolean applyStroke,
                                        ColorSpec lineColor, XmlElement lineProp, Rectangle bounds) {
        // lengths are in EMU; 914400 EMU per inch, drawn at 96 dpi
        int lineWidthPx = 1;
        if (lineProp != null && lineProp.attr("w") != null) {
            // Example: w="12700" gives 12700 * 96 / 914400 = 1.33, rounded to 1 px, while
            // w="28575" gives exactly 3. Without a width attribute the line is 1 px.
            lineWidthPx = Math.round(((float) Integer.parseInt(lineProp.attr("w"))) * 96.0F / 914400.0F);
        }
        // The outline stores the color in font and the width in column, the same fields the
        // stroke-style builders fill. It takes the unscaled width now; the rescaling further down
        // only changes the local value used for arrow geometry. Stroked layers later share this
        // same object as their lineFormat.
        CellFormat format = new CellFormat();
        geometry.outline = format;
        format.font = lineColor;
        format.column = lineWidthPx;
        geometry.bounds = bounds;

        List pathNodes = shapeNode.child("spPr").child("custGeom").child("pathLst").childrenNamed("path");

        // Arrow ends are only worked out for a single path that has line properties.
        if (pathNodes.size() == 1 && lineProp != null) {
            String scaleW = ((XmlElement) pathNodes.get(0)).attr("w");
            String scaleH = ((XmlElement) pathNodes.get(0)).attr("h");

            if (scaleW != null && scaleH != null) {
                // Ratio of the path's own coordinate size in pixels to the drawn bounds; the
                // smaller of the two ratios scales the width used for arrow heads. Example: a path
                // w of 914400 is 96 px, which on bounds 192 px wide gives 0.5, so a 3 px line
                // becomes (int) 1.5 = 1.
                float scaleX = 96.0F * (float) Integer.parseInt(scaleW) / 914400.0F / bounds.width;
                float scaleY = 96.0F * (float) Integer.parseInt(scaleH) / 914400.0F / bounds.height;
                lineWidthPx = (int) ((float) lineWidthPx * Math.min(scaleX, scaleY));
            }

            XmlElement headEnd = lineProp.child("headEnd");
            // hasAttr returns an object that is non-null when the attribute is present; a head of
            // type none is skipped.
            if (headEnd != null && headEnd.hasAttr("type") != null && !"none".equals(headEnd.attr("type"))) {
                // parseSizeCode turns the sm, med and lg widths and lengths into 0, 1 and 2, with
                // 1 for anything missing.
                geometry.setHeadEnd(PathStyle.parse(headEnd.attr("type")), parseSizeCode(headEnd.attr("w")), parseSizeCode(headEnd.attr("len")));

                XmlElement pathNode = (XmlElement) pathNodes.get(0);
                PathStyle headStyle = geometry.headEnd;
                List segments = pathNode.children();
                PathResult headResult;
                // The head sits at the start of the path: segment 0 supplies the start point
                // through its pt child, and segment 1 gives the direction. Each endpoint helper is
                // given the points in reverse order, ending with the start point.
                if (segments != null && segments.size() >= 2) {
                    XmlElement startPt = ((XmlElement) segments.get(0)).child("pt");
                    float startX = Integer.parseInt(startPt.attr("x")) * 96.0F / 914400.0F;
                    float startY = Integer.parseInt(startPt.attr("y")) * 96.0F / 914400.0F;
                    XmlElement nextSeg = (XmlElement) segments.get(1);
                    if (nextSeg.name().equals("lnTo")) {
                        XmlElement pt = nextSeg.child("pt");
                        headResult = PathGeometry.lineEndpoint(Integer.parseInt(pt.attr("x")) * 96.0F / 914400.0F,
                                Integer.parseInt(pt.attr("y")) * 96.0F / 914400.0F, startX, startY, headStyle, lineWidthPx);
                    } else if (nextSeg.name().equals("quadBezTo")) {
                        List controlPts = nextSeg.children();
                        if (controlPts.size() == 2) {
                            // For a quadratic curve, the end point (child 1) is passed before the
                            // control point (child 0). Any other child count gives no head.
                            headResult = PathGeometry.quadEndpoint(
                                    Integer.parseInt(((XmlElement) controlPts.get(1)).attr("x")) * 96.0F / 914400.0F,
                                    Integer.parseInt(((XmlElement) controlPts.get(1)).attr("y")) * 96.0F / 914400.0F,
                                    Integer.parseInt(((XmlElement) controlPts.get(0)).attr("x")) * 96.0F / 914400.0F,
                                    Integer.parseInt(((XmlElement) controlPts.get(0)).attr("y")) * 96.0F / 914400.0F,
                                    startX, startY, headStyle, lineWidthPx);
                        } else {
                            headResult = null;
                        }
                    } else if (nextSeg.name().equals("cubicBezTo")) {
                        List controlPts = nextSeg.children();
                        if (controlPts.size() == 3) {
                            float firstX = Integer.parseInt(((XmlElement) controlPts.get(0)).attr("x")) * 96.0F / 914400.0F;
                            float firstY = Integer.parseInt(((XmlElement) controlPts.get(0)).attr("y")) * 96.0F / 914400.0F;
                            // For a cubic curve the points are also reversed: end, second control,
                            // first control, then the start.
                            headResult = PathGeometry.cubicEndpoint(
                                    Integer.parseInt(((XmlElement) controlPts.get(2)).attr("x")) * 96.0F / 914400.0F,
                                    Integer.parseInt(((XmlElement) controlPts.get(2)).attr("y")) * 96.0F / 914400.0F,
                                    Integer.parseInt(((XmlElement) controlPts.get(1)).attr("x")) * 96.0F / 914400.0F,
                                    Integer.parseInt(((XmlElement) controlPts.get(1)).attr("y")) * 96.0F / 914400.0F,
                                    firstX, firstY, startX, startY, headStyle, lineWidthPx);
                        } else {
                            headResult = null;
                        }
                    } else {
                        headResult = null;
                    }
                } else {
                    headResult = null;
                }

                if (headResult != null) {
                    if (headResult.path != null) {
                        Path arrowPath = new Path();
                        if ((fillSpec != null || applyStroke) && applyStroke && pathNode.hasAttr("stroke") != null) {
                            Integer.parseInt(pathNode.attr("stroke"));
                        }
                        // A tail end of any type other than none is set on the geometry, and its
                        // path is computed by buildArrowPath from the same single path element.
                        XmlElement tailEnd = lineProp.child("tailEnd");
                        if (tailEnd != null && tailEnd.hasAttr("type") != null && !"none".equals(tailEnd.attr("type"))) {
                            geometry.setTailEnd(PathStyle.parse(tailEnd.attr("type")), parseSizeCode(tailEnd.attr("w")), parseSizeCode(tailEnd.attr("len")));
                            XmlElement tailNode = (XmlElement) pathNodes.get(0);
                            PathResult tailResult = buildArrowPath(geometry.tailEnd, lineWidthPx, tailNode);
                            if (tailResult != null && tailResult.path != null) {
                                Path tailPath = new Path();
                                if ((fillSpec != null || applyStroke) && applyStroke && tailNode.hasAttr("stroke") != null) {
                                    Integer.parseInt(tailNode.attr("stroke"));
                                }
                            }
                        }
                    } else {
                        XmlElement tailEnd = lineProp.child("tailEnd");
                        if (tailEnd != null) {
                            geometry.setTailEnd(PathStyle.parse(tailEnd.attr("type")), parseSizeCode(tailEnd.attr("w")), parseSizeCode(tailEnd.attr("len")));
                            XmlElement tailNode = (XmlElement) pathNodes.get(0);
                            buildArrowPath(geometry.tailEnd, lineWidthPx, tailNode);
                        }
                    }
                }
            }
            lineProp.child("tailEnd");
        }

        // Each path element becomes one DrawLayer holding its Path and, when requested, its fill
        // and stroke.
        int pathIdx = 0;
        while (pathIdx < pathNodes.size()) {
            DrawLayer layer = new DrawLayer();
            XmlElement pathNode = (XmlElement) pathNodes.get(pathIdx);

            Path path = new Path();
            List segments = pathNode.children();
            int segCount = segments.size();
            XmlElement lastSeg = (XmlElement) segments.get(segCount - 1);

            int segIdx = 0;
            // Walks the segments in document order; moveTo and lnTo use their single pt child,
            // converted at 9525 EMU per pixel. Unknown segment names are skipped. A curve with an
            // unexpected number of points ends the walk, leaving later segments out of the path.
            while (segIdx < segCount) {
                XmlElement seg = (XmlElement) segments.get(segIdx);
                if (seg.name().equals("moveTo")) {
                    XmlElement pt = seg.child("pt");
                    path.moveTo(96.0F * (float) Integer.parseInt(pt.attr("x")) / 914400.0F,
                            96.0F * (float) Integer.parseInt(pt.attr("y")) / 914400.0F);
                    ++segIdx;
                } else if (seg.name().equals("lnTo")) {
                    XmlElement pt = seg.child("pt");
                    path.lineTo(96.0F * (float) Integer.parseInt(pt.attr("x")) / 914400.0F,
                            96.0F * (float) Integer.parseInt(pt.attr("y")) / 914400.0F);
                    ++segIdx;
                } else if (seg.name().equals("quadBezTo")) {
                    if (seg.children().size() == 2) {
                        throw null;
                    }
                    break;
                } else if (seg.name().equals("cubicBezTo")) {
                    if (seg.children().size() == 3) {
                        throw null;
                    }
                    break;
                } else if (seg.name().equals("arcTo")) {
                    // The arc oval is centered on the middle of the bounds, in coordinates
                    // relative to the bounds origin, and Path.arcTo joins the pen to the arc start
                    // with a straight line. Angles are in 60000ths of a degree, so stAng="5400000"
                    // starts at 90°.
                    float wRadius = 96.0F * (float) Integer.parseInt(seg.attr("wR")) / 914400.0F;
                    float hRadius = 96.0F * (float) Integer.parseInt(seg.attr("hR")) / 914400.0F;
                    RectF arcRect = new RectF((float) bounds.getCenterX() - wRadius - bounds.x,
                            (float) bounds.getCenterY() - hRadius - bounds.y,
                            (float) bounds.getCenterX() + wRadius - bounds.x,
                            (float) bounds.getCenterY() + hRadius - bounds.y);
                    path.arcTo(arcRect,
                            (float) Integer.parseInt(seg.attr("stAng")) / 60000.0F,
                            (float) Integer.parseInt(seg.attr("swAng")) / 60000.0F);
                    ++segIdx;
                } else if (seg.name().equals("close")) {
                    path.close();
                    ++segIdx;
                } else {
                    ++segIdx;
                }
            }

            layer.path = path;
            // The path's w and h give its own coordinate space, and scaling maps that space onto
            // the bounds size. Example: w="914400" is 96 px, so on bounds 192 px wide scaleX is 2.
            // Without both attributes the path keeps its EMU-to-pixel size, and in neither case is
            // a translation applied.
            XmlElement pathNodeRef = (XmlElement) pathNodes.get(pathIdx);
            String wAttr = pathNodeRef.attr("w");
            String hAttr = pathNodeRef.attr("h");
            Matrix scaleMatrix = new Matrix();
            if (wAttr != null && hAttr != null) {
                float scaleX = bounds.width / (96.0F * (float) Integer.parseInt(wAttr) / 914400.0F);
                float scaleY = bounds.height / (96.0F * (float) Integer.parseInt(hAttr) / 914400.0F);
                scaleMatrix.postScale(scaleX, scaleY);
                path.transform(scaleMatrix);
            }

            // When neither fill nor stroke is wanted, the layer carries only its path.
            if (fillSpec == null && !applyStroke) {
                geometry.layers.add(layer);
                ++pathIdx;
            } else {
                if (fillSpec != null) {
                    // fill="none" on a path element clears the fill for that path, even when the
                    // shape has one.
                    if (pathNodeRef.hasAttr("fill") != null && "none".equals(pathNodeRef.attr("fill"))) {
                        layer.fill = null;
                    } else {
                        layer.fill = fillSpec;
                    }
                }
                if (applyStroke) {
                    // stroke="0" turns the outline off for this path; any other value, or no
                    // attribute at all, strokes it with the shared outline format.
                    if (pathNodeRef.hasAttr("stroke") != null && Integer.parseInt(pathNodeRef.attr("stroke")) == 0) {
                        layer.stroke = false;
                    } else {
                        layer.lineFormat = format;
                        layer.stroke = true;
                    }
                }
                geometry.layers.add(layer);
                throw null;
            }
        }
    }

    /**
     * Like buildStrokeStyle, except that a missing ln element gives a default 1 px solid outline
     * in a fixed color instead of null. With an ln element, the result is null when it has noFill
     * or its color cannot be resolved.
     */
    public static CellFormat buildStrokeStyleDefault(ViewHost viewHost, ThemeRef theme,
                                                     ColorMap colorMap, XmlElement lineProp,
                                                     Map<String, Integer> fallbackMap) {
        int width = 1;
        boolean hasDash = true;
        if (lineProp != null) {
            if (lineProp.attr("w") != null) {
                // EMU to pixels as in buildCustomShape, so 9525 EMU is 1 px.
                width = Math.round(((float) Integer.parseInt(lineProp.attr("w"))) * 96.0F / 914400.0F);
            }

            XmlElement dash = lineProp.child("prstDash");
            // Dashed means any prstDash value other than solid, for example dash or sysDot, and an
            // ln without prstDash counts as solid. The flag is stored in the applied field.
            hasDash = dash != null && !"solid".equalsIgnoreCase(dash.attr("val"));

            if (lineProp.child("noFill") == null) {
                ColorSpec colorSpec = FillResolver.resolveFill(viewHost, theme, colorMap, lineProp, fallbackMap);
                if (colorSpec != null) {
                    CellFormat format = new CellFormat();
                    format.font = colorSpec;
                    format.column = width;
                    format.applied = hasDash;
                    return format;
                }
            }
        } else {
            CellFormat defaultFormat = new CellFormat();
            ColorSpec defaultFill = new ColorSpec();
            defaultFill.type = 0;
            defaultFill.color = -9145228;
            defaultFormat.font = defaultFill;
            defaultFormat.column = 1;
            return defaultFormat;
        }

        return null;
    }

    /**
     * Resolves an ln element into an outline format made of color, pixel width and dash flag.
     * Returns null for a null element, for noFill, and whenever FillResolver finds no color.
     */
    public static CellFormat buildStrokeStyle(ViewHost viewHost, ThemeRef theme,
                                              ColorMap colorMap, XmlElement lineProp,
                                              Map fallbackMap) {
        ColorSpec colorSpec = null;
        int width = 1;
        boolean hasDash = false;

        if (lineProp != null) {
            if (lineProp.attr("w") != null) {
                width = Math.round(((float) Integer.parseInt(lineProp.attr("w"))) * 96.0F / 914400.0F);
            }

            XmlElement dash = lineProp.child("prstDash");
            hasDash = dash != null && !"solid".equalsIgnoreCase(dash.attr("val"));

            if (lineProp.child("noFill") == null) {
                colorSpec = FillResolver.resolveFill(viewHost, theme, colorMap, lineProp, fallbackMap);
            }
        }

        if (colorSpec != null) {
            CellFormat format = new CellFormat();
            format.font = colorSpec;
            format.column = width;
            format.applied = hasDash;
            return format;
        } else {
            return null;
        }
    }

    /**
     * Builds a tile fill description from a DrawingML tile element. flip maps to 1 for x, 2 for y,
     * 3 for xy, and 0 for none or anything unknown. sx and sy are scale factors in 100000ths, so
     * 50000 is half size, and tx and ty are EMU offsets rounded to pixels. All four numeric
     * attributes must be present, because Integer.parseInt throws NumberFormatException on null.
     */
    public static TileSpec createFlipTransform(ShapeContext shapeContext, XmlElement flipNode) {
        String flipAttr = flipNode.attr("flip");
        int flipCode = 0;
        if ("x".equalsIgnoreCase(flipAttr)) {
            flipCode = 1;
        } else if ("y".equalsIgnoreCase(flipAttr)) {
            flipCode = 2;
        } else if ("xy".equalsIgnoreCase(flipAttr)) {
            flipCode = 3;
        }

        return new TileSpec(
                shapeContext,
                flipCode,
                (float) Integer.parseInt(flipNode.attr("sx")) / 100000.0F,
                (float) Integer.parseInt(flipNode.attr("sy")) / 100000.0F,
                Math.round((float) Integer.parseInt(flipNode.attr("tx")) * 96.0F / 914400.0F),
                Math.round((float) Integer.parseInt(flipNode.attr("ty")) * 96.0F / 914400.0F)
        );
    }

    /**
     * Resolves the outline of a shape node. The spPr ln element wins, and the lnRef of the shape's
     * style element is the fallback, both when ln exists but gives no color and when ln is
     * missing. An ln with noFill yields null even if a style reference exists. The node must have
     * an spPr child.
     */
    public static CellFormat buildLineStyleFromSpPr(ViewHost viewHost, ThemeRef theme,
                                                    ColorMap colorMap, XmlElement xmlNode,
                                                    Map fallbackMap) {
        int width = 1;
        ColorSpec colorSpec = null;
        boolean hasDash = false;

        XmlElement spPr = xmlNode.child("spPr");
        XmlElement lineProp = spPr.child("ln");
        XmlElement style = xmlNode.child("style");

        if (lineProp != null) {
            if (lineProp.attr("w") != null) {
                width = Math.round(((float) Integer.parseInt(lineProp.attr("w"))) * 96.0F / 914400.0F);
            }

            XmlElement dash = lineProp.child("prstDash");
            hasDash = dash != null && !"solid".equalsIgnoreCase(dash.attr("val"));

            if (lineProp.child("noFill") == null) {
                colorSpec = FillResolver.resolveFill(viewHost, theme, colorMap, lineProp, fallbackMap);
                if (colorSpec == null && style != null && style.child("lnRef") != null) {
                    // The style reference gives a solid fill of type 0, with its color resolved
                    // from the fallback map.
                    ColorSpec fillSpec = new ColorSpec();
                    fillSpec.type = 0;
                    fillSpec.color = FillResolver.resolveColor(fallbackMap, style.child("lnRef"));
                    colorSpec = fillSpec;
                }
            }
        } else if (style != null && style.child("lnRef") != null) {
            ColorSpec fillSpec = new ColorSpec();
            fillSpec.type = 0;
            fillSpec.color = FillResolver.resolveColor(fallbackMap, style.child("lnRef"));
            colorSpec = fillSpec;
        }

        if (colorSpec != null) {
            CellFormat format = new CellFormat();
            format.font = colorSpec;
            format.column = width;
            format.applied = hasDash;
            return format;
        } else {
            return null;
        }
    }

    /**
     * Deletes one path key from the secret store; getHiddenFiles calls this for paths that no
     * longer exist.
     */
    public static void removeSecretEntry(File file) {
        SharedPreferences prefs = App.instance.getSharedPreferences("secret", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(file.getPath());
        editor.apply();
    }

    /**
     * Deletes without asking: shows a non-cancelable progress dialog and runs DeleteFilesTask on a
     * new thread, handing it the dialog and the callback. deleteFiles instead shows a confirmation
     * dialog first.
     */
    public static void deleteFilesNow(Activity activity, ArrayList<File> files, ResultCallback<Boolean> callback) {
        ProgressDialog progress = new ProgressDialog(activity);
        ((TextView) progress.findViewById(R.id.tv_loading)).setText("Deleting...");
        progress.setCancelable(false);
        progress.show();
        new Thread(new DeleteFilesTask(files, activity, callback, progress)).start();
    }

    /**
     * Deletes one path key from the trash store; getTrashFiles calls this for missing files.
     */
    public static void removeTrashEntry(File file) {
        SharedPreferences prefs = App.instance.getSharedPreferences("trash", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(file.getPath());
        editor.apply();
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline, so at 480 dpi, 10 dp is 480 / 160 * 10 = 30
     * px.
     */
    public static float dpToPx(float dp) {
        float scale = App.instance.getResources().getDisplayMetrics().densityDpi;
        return scale / 160.0f * dp;
    }

    /**
     * Asks the media scanner to index one path, leaving the MIME type to the scanner; the outcome
     * reaches the callback through MediaScanListener.
     */
    public static void refreshPath(String filePath, ResultCallback<Uri> callback) {
        String[] paths = new String[]{filePath};
        MediaScannerConnection.scanFile(App.instance, paths, null, new MediaScanListener(callback));
    }

    /**
     * Fills the bounds with a paint taken from the shared PaintPool. The paint is passed on as it
     * comes from the pool, so its current style and stroke width apply.
     */
    public static boolean drawFill(Canvas canvas, ViewHost viewHost, int index, ColorSpec colorSpec,
                                   Rect bounds, OpacitySpec opacitySpec, float zoom) {
        Paint paint = PaintPool.shared.obtain();
        return drawFillWithPaint(canvas, viewHost, index, colorSpec, bounds, opacitySpec, zoom, paint);
    }

    /**
     * Batch form of refreshPath for several paths, reported through MediaScanListenerAlt.
     */
    public static void scanPaths(String[] filePaths, ResultCallback<Uri> callback) {
        MediaScannerConnection.scanFile(App.instance, filePaths, null, new MediaScanListenerAlt(callback));
    }

    /**
     * Fills a rectangle with the given fill and returns whether a known fill type was drawn; a
     * null fill also returns false. Type 0 is a solid color, types 1, 2 and 4 to 7 go through
     * drawShaderFill, and type 3 is drawn by FillRenderer with a color taken from the host's
     * palette. The canvas state is saved before the branches and restored on every exit.
     */
    public static boolean drawFillWithPaint(Canvas canvas, ViewHost viewHost, int layer,
                                            ColorSpec colorSpec, Rect bounds, OpacitySpec opacitySpec,
                                            float zoom, Paint paint) {
        if (colorSpec != null) {
            canvas.save();

            // A fill that rotates with the shape inside a PptView is clipped to the shape's
            // rectangle but laid out across the whole page. The caller's bounds object is
            // overwritten with the page size times zoom, so a 960 by 540 page at zoom 0.5 becomes
            // 0,0,480,270.
            if (colorSpec.rotateWithShape && viewHost != null && viewHost.getContent() instanceof PptView) {
                canvas.clipRect(bounds);
                canvas.rotate(0f);
                Dimension pageSize = ((PptView) viewHost.getContent()).getPGModel().pageSize;
                bounds.set(0, 0, (int) ((float) pageSize.width * zoom), (int) ((float) pageSize.height * zoom));
            }

            switch (colorSpec.type) {
                case 0:
                    // setColor also resets alpha, so putting the original color back undoes the
                    // alpha change too and leaves the paint's color as it came.
                    int original = paint.getColor();
                    paint.setColor(colorSpec.color);
                    if (opacitySpec != null) {
                        paint.setAlpha(opacitySpec.getOpacity().alpha);
                    }
                    canvas.drawRect(bounds, paint);
                    paint.setColor(original);
                    break;

                case 1:
                case 2:
                case 4:
                case 5:
                case 6:
                case 7:
                    drawShaderFill(canvas, viewHost, layer, colorSpec, bounds, opacitySpec, zoom, null, paint);
                    break;

                case 3:
                    float left = bounds.left;
                    float top = bounds.top;
                    float width = bounds.width();
                    float height = bounds.height();

                    // fillRect insets are fractions of the bounds: with width 200, left 0.1 and
                    // right 0.2, drawing starts 20 px in and is 0.7 * 200 = 140 px wide.
                    if (colorSpec.fillRect != null) {
                        RelativeRect fillRect = colorSpec.fillRect;
                        float relLeft = fillRect.left;
                        float relTop = fillRect.top;
                        float innerWidth = (1.0f - relLeft - fillRect.right) * width;
                        float innerHeight = (1.0f - relTop - fillRect.bottom) * height;
                        left = relLeft * width + left;
                        top = relTop * height + top;
                        width = innerWidth;
                        height = innerHeight;
                    }

                    // Type 3 needs a non-null viewHost, whose palette resolves the scheme color.
                    FillRenderer.renderer.draw(canvas, viewHost, layer,
                            viewHost.getStyle().getPalette().resolveColor(colorSpec.scheme),
                            left, top, zoom, width, height, null, opacitySpec);
                    break;

                default:
                    canvas.restore();
                    return false;
            }

            canvas.restore();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes the key that isShowHidden and countItems read; a null argument throws
     * NullPointerException when it is unboxed.
     */
    public static void saveShowHidden(Boolean showHidden) {
        App.instance.getSharedPreferences("setting", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("show_hidden_file", showHidden)
                .apply();
    }

    /**
     * Draws a gradient, tile or stretch fill with a shader. It takes the shader cached on the fill
     * spec or creates one for the zoom-free bounds, positions it with a local matrix, applies the
     * combined alpha, then paints either the path or the rectangle. Nothing is drawn when the spec
     * has no fill or no shader can be made. For thin lines, the bounds Rect may be widened in
     * place.
     */
    public static void drawShaderFill(Canvas canvas, ViewHost viewHost, int layer, ColorSpec colorSpec,
                                      Rect bounds, OpacitySpec opacitySpec, float zoom, Path path, Paint paint) {
        FillSpec fillSpec = colorSpec.fill;
        if (fillSpec != null) {
            boolean isLinear = fillSpec instanceof LinearGradientSpec;
            if (isLinear) {
                // widen degenerate bounds of a thin line so the gradient stays visible
                float lineWidth = paint.getStrokeWidth();
                // Example: a vertical line with left = right = 50 and a 4 px stroke is widened to
                // 48..52, so the gradient has width to span.
                if (Math.abs(bounds.left - bounds.right) <= lineWidth) {
                    float halfWidth = lineWidth / 2.0f;
                    bounds.set(Math.round(bounds.left - halfWidth),
                            Math.round(bounds.top),
                            Math.round(bounds.right + halfWidth),
                            Math.round(bounds.bottom));
                } else if (Math.abs(bounds.top - bounds.bottom) <= lineWidth) {
                    float halfWidth = lineWidth / 2.0f;
                    bounds.set(Math.round(bounds.left),
                            Math.round(bounds.top - halfWidth),
                            Math.round(bounds.right),
                            Math.round(bounds.bottom + halfWidth));
                }
            }

            Shader shader = fillSpec.shader;
            float factor = 1.0f;
            if (shader == null) {
                // The spec is built for unzoomed coordinates, so at zoom 2 bounds of 100..300
                // become 50..150. The newly created shader is not stored back on the spec here.
                float scale = 1f / zoom;
                shader = fillSpec.createShader(viewHost, layer, new Rect(
                        Math.round(bounds.left * scale),
                        Math.round(bounds.top * scale),
                        Math.round(bounds.right * scale),
                        Math.round(bounds.bottom * scale)));
                if (shader == null) return;
            }
            Matrix matrix = new Matrix();
            float offsetX = bounds.left;
            float offsetY = bounds.top;

            // Tiles keep their own size; they are only scaled by zoom and shifted by their pixel
            // offsets, which are also scaled by zoom.
            if (fillSpec instanceof TileSpec) {
                TileSpec tileSpec = (TileSpec) fillSpec;
                offsetX += tileSpec.tx * zoom;
                offsetY += tileSpec.ty * zoom;
                matrix.postScale(zoom, zoom);
            } else if (!(fillSpec instanceof StretchSpec)) {
                if (isLinear) {
                    LinearGradientSpec linearSpec = (LinearGradientSpec) fillSpec;
                    // The gradient position shifts the shader by a fraction of the bounds, with
                    // the sign reversed at a 90 degree angle. At 90, -50 gives 0.5 and 50 gives
                    // -0.5; at other angles, -50 gives -0.5 and 50 gives 0.5. Position 100 gives
                    // 0, while 0 and every other value keep the factor at 1, a full-size shift.
                    if ((int) linearSpec.angle == 90) {
                        int pos = linearSpec.position;
                        if (pos == -50) {
                            factor = 0.5f;
                        } else if (pos != 0) {
                            if (pos != 50) {
                                if (pos == 100) {
                                    factor = 0f;
                                }
                            } else {
                                factor = -0.5f;
                            }
                        }
                    } else {
                        int pos = linearSpec.position;
                        if (pos != -50) {
                            if (pos != 0) {
                                if (pos == 50) {
                                    factor = 0.5f;
                                } else if (pos == 100) {
                                    factor = 0f;
                                }
                            }
                        } else {
                            factor = -0.5f;
                        }
                    }
                    // Example: factor 0.5 on bounds 200 wide starting at x 10 moves the shader to
                    // x 110.
                    offsetX = bounds.width() * factor + offsetX;
                    offsetY = factor * bounds.height() + offsetY;
                }
                // Maps the unit box to the bounds, so a 200 by 50 rect gives scale factors of 2
                // and 0.5.
                matrix.postScale((float) bounds.width() / 100.0f, (float) bounds.height() / 100.0f);
            }

            matrix.postTranslate(offsetX, offsetY);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            int alpha = fillSpec.alpha;
            // Opacity multiplies the fill's own alpha: fill alpha 200 at opacity 128 gives (128 /
            // 255) * 200 = 100.
            if (opacitySpec != null) {
                alpha = (int) ((opacitySpec.getOpacity().alpha / 255.0f) * alpha);
            }
            paint.setAlpha(alpha);
            if (path != null) {
                canvas.drawPath(path, paint);
            } else {
                canvas.drawRect(bounds, paint);
            }

            // The shader is removed so the paint, often taken from the shared pool, does not carry
            // it into later draws; the alpha set above stays on the paint.
            paint.setShader(null);
        }
    }

    /**
     * Stores the enum name, which getSortOrder maps back.
     */
    public static void setSortOrder(SortDialog.SortOrder sortOrder) {
        App.instance.getSharedPreferences("setting", Context.MODE_PRIVATE)
                .edit()
                .putString("sort_type", sortOrder.name())
                .apply();
    }

    /**
     * Draws an outline and then a fill over the same bounds. The stroke uses a pooled paint
     * switched to STROKE style, with a width of format.column times scale and its color from
     * format.font. The second step draws lineStyle.fill, when present, through drawFill.
     */
    public static void drawShapeOutline(Canvas canvas, ViewHost viewHost, int layer, LineStyle lineStyle, Rect bounds, float scale) {
        ColorSpec fill;
        if (lineStyle.isVisible()) {
            Paint paint = PaintPool.shared.obtain();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(lineStyle.format.column * scale);
            fill = lineStyle.format.font;
            drawFillWithPaint(canvas, viewHost, layer, fill, bounds, (OpacitySpec) null, scale, paint);
        }

        fill = lineStyle.fill;
        if (fill != null) {
            drawFill(canvas, viewHost, layer, fill, bounds, (OpacitySpec) null, scale);
        }
    }

    public static void shareFiles(ArrayList<File> files, Activity activity) {
        boolean exist;
        ArrayList<Uri> uris = new ArrayList<>();

        for (File file : files) {
            Uri uri = FileProvider.getUriForFile(App.instance, App.instance.getPackageName() + ".provider", file);
            uris.add(uri);
        }

        String mimeType = FileIconHelper.MimeTypes.getMimeType(files.get(0).getPath(), files.get(0).isDirectory());
        exist = true;

        // Compares each file's MIME type with the first file's; a single mismatch is enough to
        // fall back to the wildcard.
        if (files.size() > 1) {
            for (File file : files) {
                String mimeType2 = StringUtils.concat2(mimeType, "");
                String mimeType3 = FileIconHelper.MimeTypes.getMimeType(file.getPath(), file.isDirectory());
                boolean b = mimeType2.equals(mimeType3);

                if (!b) {
                    exist = false;
                }
            }
        }

        try {
            boolean shouldUseWildcard = !exist;
            if (mimeType == null) {
                shouldUseWildcard = true;
            }

            String finalMimeType = shouldUseWildcard ? "*/*" : mimeType;

            // Replaces the process-wide StrictMode VM policy with an empty one, so no VM checks
            // remain active after this call.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            Intent intent = new Intent();
            // A single file goes as one EXTRA_STREAM Uri with ACTION_SEND, and several go as a Uri
            // list with ACTION_SEND_MULTIPLE; read permission is granted to the receiver in both
            // cases.
            intent.setAction(uris.size() == 1 ? android.content.Intent.ACTION_SEND : android.content.Intent.ACTION_SEND_MULTIPLE);
            intent.setType(finalMimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            if (uris.size() == 1) {
                Uri singleUri = uris.get(0);
                intent.putExtra(Intent.EXTRA_STREAM, singleUri);
            } else {
                ArrayList<? extends Parcelable> parcelableUris = uris;
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, parcelableUris);
            }

            Intent chooser = Intent.createChooser(intent, "Share via");
            int flags = 65536;
            PackageManager pm = activity.getPackageManager();
            // The chooser is started only when the package manager resolves at least one activity
            // for it; otherwise nothing is shown. Any exception inside the try ends in a Share
            // Fail toast.
            List<ResolveInfo> resolvedActivities = pm.queryIntentActivities(chooser, flags);

            if (resolvedActivities.size() > 0) {
                activity.startActivity(chooser);
            }

        } catch (Throwable t) {
            Toast.makeText(activity, "Share Fail!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Path version of drawFillWithPaint: the same fill types are filled through the path, type 3
     * is clipped to it, and nothing is returned. Unknown types draw nothing. The bounds may be
     * replaced by the page size, as in drawFillWithPaint.
     */
    public static void drawPathFill(Canvas canvas, ViewHost viewHost, int layer, ColorSpec colorSpec,
                                    Rect bounds, OpacitySpec opacitySpec, float zoom, Path path, Paint paint) {
        if (colorSpec == null) return;

        canvas.save();

        if (colorSpec.rotateWithShape && viewHost != null && viewHost.getContent() instanceof PptView) {
            canvas.clipRect(bounds);
            canvas.rotate(0f);
            Dimension pageSize = ((PptView) viewHost.getContent()).getPGModel().pageSize;
            bounds.set(0, 0, (int) (pageSize.width * zoom), (int) (pageSize.height * zoom));
        }

        switch (colorSpec.type) {
            case 0:  // Solid fill
                paint.setColor(colorSpec.color);
                if (opacitySpec != null) {
                    // Opacity scales the color's own alpha instead of replacing it. A color with
                    // alpha 128 at opacity 128 gives (128 / 255) * 128 = 64, while an opaque color
                    // at opacity 128 gives 128. The paint keeps this color afterwards.
                    int alpha = opacitySpec.getOpacity().alpha;
                    float normalizedAlpha = alpha / 255f;
                    int color = colorSpec.color;
                    int originalAlpha = (color >> 24) & 0xFF;
                    paint.setAlpha((int) (normalizedAlpha * originalAlpha));
                }
                canvas.drawPath(path, paint);
                break;

            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
                drawShaderFill(canvas, viewHost, layer, colorSpec, bounds, opacitySpec, zoom, path, paint);
                break;

            case 3:
                // Clipping to the path keeps whatever FillRenderer draws inside the shape; the
                // restore at the end undoes the clip.
                canvas.clipPath(path);

                float left = bounds.left;
                float top = bounds.top;
                float width = bounds.width();
                float height = bounds.height();

                if (colorSpec.fillRect != null) {
                    RelativeRect fillRect = colorSpec.fillRect;
                    float relLeft = fillRect.left;
                    float relTop = fillRect.top;
                    float innerWidth = (1f - relLeft - fillRect.right) * width;
                    float innerHeight = (1f - relTop - fillRect.bottom) * height;
                    left = relLeft * width + left;
                    top = relTop * height + top;
                    width = innerWidth;
                    height = innerHeight;
                }

                FillRenderer.renderer.draw(canvas, viewHost, layer,
                        viewHost.getStyle().getPalette().resolveColor(colorSpec.scheme),
                        left, top, zoom, width, height, null, opacitySpec);
                break;

            default:
                break;
        }

        canvas.restore();
    }

    /**
     * Shows a properties dialog: for several files, a count and size summary from
     * buildSelectionSummary; for one file, its name, size, modification time and path. A folder's
     * size is summed recursively on the calling thread, so large trees take longer. The list must
     * hold at least one file.
     */
    public static void showProperties(Activity activity, ArrayList<File> files) {
        Dialog dialog = new Dialog(activity, R.style.Dialog90);
        dialog.setContentView(R.layout.dialog_file_properties);
        dialog.findViewById(R.id.bt_ok).setOnClickListener(new DismissDialogListener(dialog));

        TextView tv_info_file = dialog.findViewById(R.id.tv_info_file);
        if (files.size() > 1) {
            tv_info_file.setText(buildSelectionSummary(files));
        } else {
            File f = files.get(0);
            StringBuilder sb = StringUtils.concatBuilder2("Name : ", "\n")
                    .append(f.getName())
                    .append("\n")
                    .append("\n");

            // Folders are measured with getFolderSize and files with length().
            long size = f.isDirectory() ? FileUtils.getFolderSize(f) : f.length();
            // The size uses the truncating binary units of formatByteCount, and the time uses the
            // default locale's date-time format.
            sb.append("Size : ").append("\n")
                    .append(formatByteCount(size)).append("\n")
                    .append("\n")
                    .append("Modified : ").append("\n")
                    .append(DateFormat.getDateTimeInstance().format(new Date(f.lastModified())))
                    .append("\n")
                    .append("\n")
                    .append("Path : ").append("\n")
                    .append(f.getPath()).append("\n")
                    .append("\n");
            tv_info_file.setText(sb.toString());
        }

        dialog.show();
    }

    /**
     * Shows a bottom sheet for renaming one file, filled with its current name including the
     * extension. OK starts disabled and dimmed. RenameNameWatcher, which is called on each text
     * change, is handed the button and the error label, and RenameClickListener is handed the
     * callback and the dialog.
     */
    public static void showRenameDialog(Activity activity, File file, ResultCallback<File> callback) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.CustomBottomSheetDialogTheme);
        dialog.setContentView(R.layout.dialog_file_rename);

        final TextView tvError = dialog.findViewById(R.id.tv_error);
        final EditText editText = dialog.findViewById(R.id.edt_title);
        tvError.setVisibility(View.GONE);
        final View btnOk = dialog.findViewById(R.id.bt_ok);

        dialog.findViewById(R.id.bt_cancel).setOnClickListener(new DismissClickListener(dialog));

        String baseName = FilenameUtils.getName(file.getPath());
        editText.setText(baseName);

        btnOk.setEnabled(false);
        btnOk.setAlpha(0.6f);
        btnOk.setOnClickListener(new RenameClickListener(activity, file, editText, callback, dialog));
        editText.addTextChangedListener(new RenameNameWatcher(file, btnOk, tvError));

        // Both delayed steps are posted to the main looper after show(): the keyboard after 100 ms
        // and the FocusNameSelector task after 150 ms, so the selection step runs after the
        // keyboard request.
        dialog.show();
        showKeyboard(editText, 100);

        FocusNameSelector selector = new FocusNameSelector(file, editText);
        new Handler(Looper.getMainLooper()).postDelayed(new ActionRunTask(selector), 150L);
    }

    /**
     * Lists storage volumes by walking the app's external files directories, one per volume, and
     * turning each back into its volume root. Entries are null for volumes that are not available
     * and are skipped, and a root without a StorageVolume is left out too.
     */
    public static ArrayList<FileItemHolder> getStorages() {
        ArrayList<FileItemHolder> storageList = new ArrayList<>();
        StorageManager storageManager = (StorageManager) App.instance.getSystemService(Context.STORAGE_SERVICE);
        App app = App.instance;

        for (File file : ContextCompat.getExternalFilesDirs(app, null)) {
            if (file != null && file.getParent() != null) {
                // Example: /storage/emulated/0/Android/data/<package>/files has the parent
                // /storage/emulated/0/Android/data/<package>. Removing /Android/data/ and the
                // package name leaves /storage/emulated/0. The package name is removed wherever it
                // occurs in the path.
                String parent = file.getParent()
                        .replace("/Android/data/", "")
                        .replace(App.instance.getPackageName(), "");

                StorageVolume volume = storageManager.getStorageVolume(new File(parent));
                if (volume != null) {
                    storageList.add(new FileItemHolder(
                            volume.getDescription(App.instance),
                            new File(parent),
                            volume.isPrimary()));
                }
            }
        }

        return storageList;
    }

    public static Context getAppContext() {
        return App.instance.getApplicationContext();
    }

    /**
     * Builds the outline Path of a preset shape inside the bounds. Adjustment values are fractions
     * of the bounds, and a missing array or a null entry means the preset's default is used. The
     * branches written out here reset and return ShapePaths.sharedPath, so their result is
     * overwritten by the next call. Custom shapes come from CustomShapeBuilder, and unknown ids
     * get a new empty Path.
     */
    public static Object createPresetShapePath(GlyphSpec spec, Rect bounds) {
        if (spec.custom) {
            return CustomShapeBuilder.build(spec, bounds);
        }

        ShapePaths.sharedPath.reset();
        Path path = ShapePaths.sharedPath;
        // adjustments may be null, and individual entries may be null too; each branch checks both
        // before using a value.
        Float[] adjustments = spec.params;

        switch (spec.presetId) {
            // Block arrow pointing right: the head starts at headX, 75% of the width by default,
            // and the shaft is inset by bodyInset from top and bottom, 25% of the height by
            // default. Example on 0,0,100,40: headX is 75 and the inset 10, so the shaft runs from
            // y 10 to 30 and the tip is at 100,20.
            case 13: {
                int headX = Math.round(adjustments != null && adjustments.length >= 1 && adjustments[0] != null
                        ? adjustments[0] * bounds.width() : bounds.width() * 0.75F);
                int bodyInset = Math.round(adjustments != null && adjustments.length >= 2 && adjustments[1] != null
                        ? adjustments[1] * bounds.height() : bounds.height() * 0.25F);
                path.moveTo(bounds.left, bounds.top + bodyInset);
                path.lineTo(bounds.left + headX, bounds.top + bodyInset);
                path.lineTo(bounds.left + headX, bounds.top);
                path.lineTo(bounds.right, bounds.centerY());
                path.lineTo(bounds.left + headX, bounds.bottom);
                path.lineTo(bounds.left + headX, bounds.bottom - bodyInset);
                path.lineTo(bounds.left, bounds.bottom - bodyInset);
                path.close();
                return path;
            }

            case 15: {
                // Pentagon-style arrow with a full-height body up to headX and a point at the
                // right middle. Unlike case 13, the adjustment is used only when the array has
                // exactly one entry; with two or more, the 75% default applies.
                int headX = Math.round(adjustments != null && adjustments.length == 1 && adjustments[0] != null
                        ? adjustments[0] * bounds.width() : bounds.width() * 0.75F);
                path.moveTo(bounds.left, bounds.top);
                path.lineTo(bounds.left + headX, bounds.top);
                path.lineTo(bounds.right, bounds.centerY());
                path.lineTo(bounds.left + headX, bounds.bottom);
                path.lineTo(bounds.left, bounds.bottom);
                path.close();
                return path;
            }

            case 55: {
                // Same as case 15 but with a notch: the last point sits width minus headX in from
                // the left, so by default the notch is as deep as the head, 25% of the width.
                int headX = Math.round(adjustments != null && adjustments.length == 1 && adjustments[0] != null
                        ? adjustments[0] * bounds.width() : bounds.width() * 0.75F);
                path.moveTo(bounds.left, bounds.top);
                path.lineTo(bounds.left + headX, bounds.top);
                path.lineTo(bounds.right, bounds.centerY());
                path.lineTo(bounds.left + headX, bounds.bottom);
                path.lineTo(bounds.left, bounds.bottom);
                path.lineTo(bounds.width() + bounds.left - headX, bounds.centerY());
                path.close();
                return path;
            }

            case 99: {
                // drawn in a 100x100 box around the origin, then scaled and moved to the bounds
                float startAngle = 180.0F;
                float endAngle = 0.0F;
                float innerRadius = 25.0F;
                // Angle adjustments are multiplied by a fixed factor and wrapped into 0..360 when
                // negative. The third adjustment is the inner radius as a fraction of the 100 unit
                // box, so 0.25 gives 25. The defaults are a start of 180°, an end of 0° and an
                // inner radius of 25.
                if (adjustments != null && adjustments.length >= 1) {
                    if (adjustments[0] != null) {
                        startAngle = adjustments[0] * 0.3295496F;
                        if (startAngle < 0.0F) {
                            startAngle += 360.0F;
                        }
                    }
                    if (adjustments.length >= 2 && adjustments[1] != null) {
                        float angle = adjustments[1] * 0.3295496F;
                        endAngle = angle < 0.0F ? angle + 360.0F : angle;
                    }
                    if (adjustments.length >= 3 && adjustments[2] != null) {
                        innerRadius = adjustments[2] * 100.0F;
                    }
                }
                double outerRadius = 50.0F;
                double startRad = startAngle * Math.PI / 180.0;
                path.moveTo((float) (Math.cos(startRad) * outerRadius), (float) (Math.sin(startRad) * outerRadius));
                ShapePaths.scratchRect.set(-50.0F, -50.0F, 50.0F, 50.0F);
                // The outer arc sweeps forward from start to end, wrapped below 360, so start 180
                // and end 0 give (0 - 180 + 360) % 360 = 180. Equal angles give 0, so no outer arc
                // is drawn.
                float sweep = endAngle - startAngle + 360.0F;
                path.arcTo(ShapePaths.scratchRect, startAngle, sweep % 360.0F);
                // The head goes out to radius 62.5 at the end angle, then to a tip 30° past the
                // end, midway between the outer radius 50 and the inner radius, then back in to
                // the inner radius minus 12.5. With the default inner radius of 25, the tip radius
                // is 37.5.
                double headOuter = 62.5F;
                double endRad = endAngle * Math.PI / 180.0;
                path.lineTo((float) (Math.cos(endRad) * headOuter), (float) (Math.sin(endRad) * headOuter));
                double tipRadius = (50.0F + innerRadius) * 0.5F;
                double tipRad = (30.0F + endAngle) * Math.PI / 180.0;
                path.lineTo((float) (Math.cos(tipRad) * tipRadius), (float) (Math.sin(tipRad) * tipRadius));
                double headInner = innerRadius - 12.5F;
                path.lineTo((float) (Math.cos(endRad) * headInner), (float) (Math.sin(endRad) * headInner));
                ShapePaths.scratchRect.set(-innerRadius, -innerRadius, innerRadius, innerRadius);
                // The inner arc runs back over the same angle. Java's % keeps the sign, so -180 %
                // 360 stays -180 and the sweep is negative.
                path.arcTo(ShapePaths.scratchRect, endAngle, -sweep % 360.0F);
                path.close();
                Matrix matrix = new Matrix();
                // Scales the 100 unit box to the bounds and moves it from the origin to the bounds
                // center; on 200 by 100 bounds, x is doubled and y kept.
                matrix.postScale(bounds.width() / 100.0F, bounds.height() / 100.0F);
                path.transform(matrix);
                path.offset(bounds.centerX(), bounds.centerY());
                return path;
            }

            case 182: {
                int sideHalf;
                int sideShaftHalf;
                int sideHeadLength;
                int upHeadInset;
                int upShaftInset;
                int upHeadHeight;
                // T-shaped arrow with heads pointing left, right and up: the side heads sit at the
                // bottom, and the up shaft meets the top edge of the side shaft. Side sizes are
                // derived from the height times 10/7, so on bounds 100 by 70 the default sideHalf
                // is 0.2 * 70 * 10/7 = 20 and sideShaftHalf is 10.
                if (adjustments != null && adjustments.length >= 1) {
                    if (adjustments[0] != null) {
                        sideHalf = Math.round((0.5F - adjustments[0].floatValue()) * bounds.height() * 10.0F / 7.0F);
                        upHeadInset = StringUtils.roundProduct(adjustments[0], bounds.width());
                    } else {
                        sideHalf = Math.round(bounds.height() * 0.2F * 10.0F / 7.0F);
                        upHeadInset = Math.round(bounds.width() * 0.3F);
                    }
                    if (adjustments.length >= 2 && adjustments[1] != null) {
                        sideShaftHalf = Math.round((0.5F - adjustments[1].floatValue()) * bounds.height() * 10.0F / 7.0F);
                        upShaftInset = StringUtils.roundProduct(adjustments[1], bounds.width());
                    } else {
                        sideShaftHalf = Math.round(bounds.height() * 0.1F * 10.0F / 7.0F);
                        upShaftInset = Math.round(bounds.width() * 0.4F);
                    }
                    if (adjustments.length >= 3 && adjustments[2] != null) {
                        sideHeadLength = Math.round(adjustments[2].floatValue() * bounds.width() * 0.7F);
                        upHeadHeight = Math.round(adjustments[2] * bounds.height());
                    } else {
                        sideHeadLength = Math.round(bounds.width() * 0.2F * 0.7F);
                        upHeadHeight = Math.round(bounds.height() * 0.2F);
                    }
                } else {
                    // With no adjustment array, the side head length is 0.3 of the width times
                    // 0.7; with an array that lacks a third entry, it is 0.2 times 0.7. On 100 by
                    // 70 bounds with no array, this gives a head length of 21, an up head inset of
                    // 30, an up shaft inset of 40 and an up head height of 14.
                    sideHalf = Math.round(bounds.height() * 0.2F * 10.0F / 7.0F);
                    sideShaftHalf = Math.round(bounds.height() * 0.1F * 10.0F / 7.0F);
                    sideHeadLength = Math.round(bounds.width() * 0.3F * 0.7F);
                    upHeadInset = Math.round(bounds.width() * 0.3F);
                    upShaftInset = Math.round(bounds.width() * 0.4F);
                    upHeadHeight = Math.round(bounds.height() * 0.2F);
                }
                // The outline starts at the lower edge of the side shaft by the left head. It goes
                // round the left head, along the top of the side shaft, up and around the up head,
                // down to the right head, and closes along the bottom of the side shaft.
                path.moveTo(bounds.left + sideHeadLength, bounds.bottom - sideHalf + sideShaftHalf);
                path.lineTo(bounds.left + sideHeadLength, bounds.bottom);
                path.lineTo(bounds.left, bounds.bottom - sideHalf);
                int sideHeight = sideHalf * 2;
                path.lineTo(bounds.left + sideHeadLength, bounds.bottom - sideHeight);
                path.lineTo(bounds.left + sideHeadLength, bounds.bottom - sideHalf - sideShaftHalf);
                path.lineTo(bounds.left + upShaftInset, bounds.bottom - sideHalf - sideShaftHalf);
                path.lineTo(bounds.left + upShaftInset, bounds.top + upHeadHeight);
                path.lineTo(bounds.left + upHeadInset, bounds.top + upHeadHeight);
                path.lineTo(bounds.centerX(), bounds.top);
                path.lineTo(bounds.right - upHeadInset, bounds.top + upHeadHeight);
                path.lineTo(bounds.right - upShaftInset, bounds.top + upHeadHeight);
                path.lineTo(bounds.right - upShaftInset, bounds.bottom - sideHalf - sideShaftHalf);
                path.lineTo(bounds.right - sideHeadLength, bounds.bottom - sideHalf - sideShaftHalf);
                path.lineTo(bounds.right - sideHeadLength, bounds.bottom - sideHeight);
                path.lineTo(bounds.right, bounds.bottom - sideHalf);
                path.lineTo(bounds.right - sideHeadLength, bounds.bottom);
                path.lineTo(bounds.right - sideHeadLength, bounds.bottom - sideHalf + sideShaftHalf);
                path.close();
                return path;
            }

            case 93: {
                int headX = Math.round(adjustments != null && adjustments.length >= 1 && adjustments[0] != null
                        ? adjustments[0] * bounds.width() : bounds.width() * 0.75F);
                int bodyInset = Math.round(adjustments != null && adjustments.length >= 2 && adjustments[1] != null
                        ? adjustments[1] * bounds.height() : bounds.height() * 0.25F);
                // Arrow with two bars before the body. stripe is 3% of the width: the first bar
                // spans 0 to 1 stripe, the second 2 to 4 stripes, and the body begins at 5
                // stripes. On a 100 px wide shape, the bars are at 0..3 and 6..12 and the body
                // starts at 15; the bars are added as separate rectangles.
                float stripe = bounds.width() * 0.03F;
                float left = bounds.left;
                path.addRect(left, bounds.top + bodyInset, left + stripe, bounds.bottom - bodyInset, Path.Direction.CW);
                left = bounds.left;
                path.addRect(2.0F * stripe + left, bounds.top + bodyInset, 4.0F * stripe + left, bounds.bottom - bodyInset,
                        Path.Direction.CW);
                float bodyStart = stripe * 5.0F;
                path.moveTo(bounds.left + bodyStart, bounds.top + bodyInset);
                path.lineTo(bounds.left + headX, bounds.top + bodyInset);
                path.lineTo(bounds.left + headX, bounds.top);
                path.lineTo(bounds.right, bounds.centerY());
                path.lineTo(bounds.left + headX, bounds.bottom);
                path.lineTo(bounds.left + headX, bounds.bottom - bodyInset);
                path.lineTo(bounds.left + bodyStart, bounds.bottom - bodyInset);
                path.close();
                return path;
            }

            case 94: {
                int headX = Math.round(adjustments != null && adjustments.length >= 1 && adjustments[0] != null
                        ? adjustments[0] * bounds.width() : bounds.width() * 0.75F);
                int bodyInset = Math.round(adjustments != null && adjustments.length >= 2 && adjustments[1] != null
                        ? adjustments[1] * bounds.height() : bounds.height() * 0.25F);
                path.moveTo(bounds.left, bounds.bottom - bodyInset);
                // The notch point is computed with integers: on 0,0,100,40 with defaults, headX is
                // 75 and bodyInset 10, so bodyHeight is 20 and the notch x is 25 * 20 / 40 = 12.
                int bodyHeight = bounds.height() - bodyInset * 2;
                path.lineTo((bounds.width() - headX) * bodyHeight / bounds.height() + bounds.left, bounds.centerY());
                path.lineTo(bounds.left, bounds.top + bodyInset);
                path.lineTo(bounds.left + headX, bounds.top + bodyInset);
                path.lineTo(bounds.left + headX, bounds.top);
                path.lineTo(bounds.right, bounds.centerY());
                path.lineTo(bounds.left + headX, bounds.bottom);
                path.lineTo(bounds.left + headX, bounds.bottom - bodyInset);
                path.close();
                return path;
            }

            case 66: {
                // Left-pointing arrow: headX is the head length from the left edge, 25% of the
                // width by default, and the shaft is inset from top and bottom.
                int headX = Math.round(adjustments != null && adjustments.length >= 1 && adjustments[0] != null
                        ? adjustments[0] * bounds.width() : bounds.width() * 0.25F);
                int bodyInset = Math.round(adjustments != null && adjustments.length >= 2 && adjustments[1] != null
                        ? adjustments[1] * bounds.height() : bounds.height() * 0.25F);
                path.moveTo(bounds.left, bounds.centerY());
                path.lineTo(bounds.left + headX, bounds.top);
                path.lineTo(bounds.left + headX, bounds.top + bodyInset);
                path.lineTo(bounds.right, bounds.top + bodyInset);
                path.lineTo(bounds.right, bounds.bottom - bodyInset);
                path.lineTo(bounds.left + headX, bounds.bottom - bodyInset);
                path.lineTo(bounds.left + headX, bounds.bottom);
                path.close();
                return path;
            }

            case 67: {
                // Down arrow: headY is where the head begins, 75% of the height by default, and
                // bodyInset narrows the shaft from both sides as a fraction of the width.
                int headY = Math.round(adjustments != null && adjustments.length >= 1 && adjustments[0] != null
                        ? adjustments[0] * bounds.height() : bounds.height() * 0.75F);
                int bodyInset = Math.round(adjustments != null && adjustments.length >= 2 && adjustments[1] != null
                        ? adjustments[1] * bounds.width() : bounds.width() * 0.25F);
                path.moveTo(bounds.left + bodyInset, bounds.top);
                path.lineTo(bounds.right - bodyInset, bounds.top);
                path.lineTo(bounds.right - bodyInset, bounds.top + headY);
                path.lineTo(bounds.right, bounds.top + headY);
                path.lineTo(bounds.centerX(), bounds.bottom);
                path.lineTo(bounds.left, bounds.top + headY);
                path.lineTo(bounds.left + bodyInset, bounds.top + headY);
                path.close();
                return path;
            }

            case 68: {
                // Up arrow: headY is the head height from the top, 25% by default.
                int headY = Math.round(adjustments != null && adjustments.length >= 1 && adjustments[0] != null
                        ? adjustments[0] * bounds.height() : bounds.height() * 0.25F);
                int bodyInset = Math.round(adjustments != null && adjustments.length >= 2 && adjustments[1] != null
                        ? adjustments[1] * bounds.width() : bounds.width() * 0.25F);
                path.moveTo(bounds.centerX(), bounds.top);
                path.lineTo(bounds.right, bounds.top + headY);
                path.lineTo(bounds.right - bodyInset, bounds.top + headY);
                path.lineTo(bounds.right - bodyInset, bounds.bottom);
                path.lineTo(bounds.left + bodyInset, bounds.bottom);
                path.lineTo(bounds.left + bodyInset, bounds.top + headY);
                path.lineTo(bounds.left, bounds.top + headY);
                path.close();
                return path;
            }

            case 69: {
                // Arrow with heads at both ends, each headX long, 20% of the width by default; the
                // shaft inset is 25% of the height by default.
                int headX = Math.round(adjustments != null && adjustments.length >= 1 && adjustments[0] != null
                        ? adjustments[0] * bounds.width() : bounds.width() * 0.2F);
                int bodyInset = Math.round(adjustments != null && adjustments.length >= 2 && adjustments[1] != null
                        ? adjustments[1] * bounds.height() : bounds.height() * 0.25F);
                path.moveTo(bounds.left, bounds.centerY());
                path.lineTo(bounds.left + headX, bounds.top);
                path.lineTo(bounds.left + headX, bounds.top + bodyInset);
                path.lineTo(bounds.right - headX, bounds.top + bodyInset);
                path.lineTo(bounds.right - headX, bounds.top);
                path.lineTo(bounds.right, bounds.centerY());
                path.lineTo(bounds.right - headX, bounds.bottom);
                path.lineTo(bounds.right - headX, bounds.bottom - bodyInset);
                path.lineTo(bounds.left + headX, bounds.bottom - bodyInset);
                path.lineTo(bounds.left + headX, bounds.bottom);
                path.close();
                return path;
            }

            // The remaining presets are built by ShapePaths.
            case 70:
                return ShapePaths.chevronCrossPath(spec, bounds);
            case 76:
                return ShapePaths.diamondArrowPath(spec, bounds);
            case 77:
                return ShapePaths.leftArrowPath(spec, bounds);
            case 78:
                return ShapePaths.rightArrowPath(spec, bounds);
            case 79:
                return ShapePaths.upArrowPath(spec, bounds);
            case 80:
                return ShapePaths.downArrowPath(spec, bounds);
            case 81:
                return ShapePaths.doubleHorizontalArrowPath(spec, bounds);
            case 82:
                return ShapePaths.crossPath(spec, bounds);
            case 83:
                return ShapePaths.fourWayArrowPath(spec, bounds);
            case 89:
                return ShapePaths.bentArrowPath(spec, bounds);
            case 90:
                return ShapePaths.chevronPath(spec, bounds);
            case 91:
                return ShapePaths.speechBubblePath(spec, bounds);
            case 101:
                return ShapePaths.curvedTabPath(bounds);
            case 102:
                return ShapePaths.splitArrowLeft(spec, bounds);
            case 103:
                return ShapePaths.splitArrowRight(spec, bounds);
            case 104:
                return ShapePaths.splitArrowVertical(spec, bounds);
            case 105:
                return ShapePaths.splitArrowHorizontal(spec, bounds);

            default:
                return new Path();
        }
    }

    /**
     * Linear scan of the set's items for the first property with the given id; returns null when
     * none matches.
     */
    public static Property findChildByType(PropertySet propertySet, int i) {
        Iterator it = propertySet.items.iterator();
        while (it.hasNext()) {
            Property next = (Property) it.next();
            if (next.getId() == i) {
                return next;
            }
        }
        return null;
    }

    /**
     * Same pruning walk as getTrashFiles, over the favorite store, removing missing paths inline.
     * The stored times are not used, so the order follows the key set rather than when items were
     * added.
     */
    public static ArrayList<File> getFavoriteFiles() {
        SharedPreferences prefs = App.instance.getSharedPreferences("favorite", Context.MODE_PRIVATE);
        ArrayList<File> result = new ArrayList<>();
        Set<String> paths = prefs.getAll().keySet();
        for (String path : paths) {
            File f = new File(path);
            if (f.exists()) {
                result.add(new File(path));
            } else {
                File temp = new File(path);
                SharedPreferences prefsEdit = App.instance.getSharedPreferences("favorite", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefsEdit.edit();
                editor.remove(temp.getPath());
                editor.apply();
            }
        }
        return result;
    }

    /**
     * Same as getVideoFiles, over MediaStore's image collection, re-sorted with
     * FileModifiedDescComparator.
     */
    public static ArrayList<File> getImageFiles() {
        ArrayList<File> result = new ArrayList<>();
        String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID};

        Cursor cursor = App.instance.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                MediaStore.Images.Media._ID);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                String data = cursor.getString(0);
                if (data != null) {
                    result.add(new File(data));
                }
            } while (cursor.moveToNext());
            cursor.close();
        }
        result.sort(new FileModifiedDescComparator());
        return result;
    }

    /**
     * Reports the size and the number of files under a folder, synchronously on the calling
     * thread. A path that is missing or not a folder gets 0 for both, with size reported first.
     * computeFolderSize takes the size callback before the count callback, the reverse of this
     * method's parameter order.
     */
    public static void scan(String path,
                                              ResultCallback<Long> countCallback,
                                              ResultCallback<Long> sizeCallback) {
        File folder = new File(path);
        if (folder.exists() && folder.isDirectory()) {
            computeFolderSize(folder, sizeCallback, countCallback);
        } else {
            sizeCallback.onResult(0L);
            countCallback.onResult(0L);
        }
    }

    /**
     * Computes the tail-end arrow from the last two segments of a path element. Returns null for
     * fewer than two segments, for a path that ends in close, and for segment combinations without
     * a handled form.
     */
    public static PathResult buildArrowPath(PathStyle lineStyle, int width, XmlElement pathNode) {
        List points = pathNode.children();

        if (points != null) {
            int pointCount = points.size();
            if (pointCount >= 2) {
                int lastIdx = pointCount - 1;
                if (((XmlElement) points.get(lastIdx)).name().equals("close")) return null;

                XmlElement previousPoint = (XmlElement) points.get(pointCount - 2);

                if (previousPoint.name().equals("lnTo")) {
                    throw null;
                }
                if (previousPoint.name().equals("quadBezTo")) {
                    List controlPoints = previousPoint.children();
                    if (controlPoints.size() != 2) {
                        XmlElement endPt = (XmlElement) points.get(lastIdx);
                        if (endPt.name().equals("lnTo")) {
                            XmlElement pt = endPt.child("pt");
                            return PathGeometry.lineEndpoint(0.0F, 0.0F,
                                    Integer.parseInt(pt.attr("x")) * 96.0F / 914400.0F,
                                    Integer.parseInt(pt.attr("y")) * 96.0F / 914400.0F, lineStyle, width);
                        }
                        if (endPt.name().equals("quadBezTo")) {
                            if (endPt.children().size() == 2) {
                                throw null;
                            }
                            return null;
                        }
                        if (!endPt.name().equals("cubicBezTo")) {
                            return null;
                        }
                        if (endPt.children().size() == 3) {
                            throw null;
                        }
                        return null;
                    }
                    Integer.parseInt(((XmlElement) controlPoints.get(1)).attr("x"));
                    Integer.parseInt(((XmlElement) controlPoints.get(1)).attr("y"));
                } else {
                    if (previousPoint.name().equals("cubicBezTo")) {
                        List cubicPts = previousPoint.children();
                        if (cubicPts.size() == 3) {
                            Integer.parseInt(((XmlElement) cubicPts.get(2)).attr("x"));
                            Integer.parseInt(((XmlElement) cubicPts.get(2)).attr("y"));
                        }
                    }
                    ((XmlElement) points.get(lastIdx)).name().equals("lnTo");
                }
                ((XmlElement) points.get(lastIdx)).name().equals("lnTo");
                return null;
            }
        }
        return null;
    }

    /**
     * Maps a fillToRect element to a small code according to which sides equal 100000, the full
     * extent. r and b give 0, l and b give 1, r and t give 2, l and t give 3, and all four at
     * 50000 give 4. The tests run in that order, so l=t=r=b=100000 gives 0. A null element, or any
     * other combination, also gives 0.
     */
    public static int parseFillToRectCode(XmlElement fillToRect) {
        if (fillToRect != null) {
            String l = fillToRect.attr("l");
            String t = fillToRect.attr("t");
            String r = fillToRect.attr("r");
            String b = fillToRect.attr("b");

            if ("100000".equalsIgnoreCase(r) && "100000".equalsIgnoreCase(b)) return 0;
            if ("100000".equalsIgnoreCase(l) && "100000".equalsIgnoreCase(b)) return 1;
            if ("100000".equalsIgnoreCase(r) && "100000".equalsIgnoreCase(t)) return 2;
            if ("100000".equalsIgnoreCase(l) && "100000".equalsIgnoreCase(t)) return 3;
            if ("50000".equalsIgnoreCase(l) && "50000".equalsIgnoreCase(t)
                    && "50000".equalsIgnoreCase(r) && "50000".equalsIgnoreCase(b)) return 4;
        }
        return 0;
    }

    /**
     * Sums the trash, measuring folders recursively and files by length. Because it goes through
     * getTrashFiles, it also drops store entries whose files are gone.
     */
    public static long getTrashSize() {
        ArrayList<File> files = getTrashFiles();
        long total = 0;
        for (File f : files) {
            total += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return total;
    }

    /**
     * Hides the soft keyboard for the focused view and optionally clears that focus. Nothing
     * happens when there is no focused view or no input service.
     */
    public static void hideKeyboard(Activity activity, boolean clearFocus) {
        View v = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean hasIMM = imm != null;
        boolean hasView = v != null;

        if (hasIMM && hasView) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (clearFocus) {
                v.clearFocus();
            }
        }
    }

    /**
     * Returns the absolute path of the app's external files directory on the second volume
     * reported by getExternalFilesDirs, or null when there is only one volume or that entry is
     * unavailable. The result is an app-specific folder on that volume, not its root.
     */
    public static String getSdCardPath(Context context) {
        String secondaryStorage = System.getenv("SECONDARY_STORAGE");
        String docomoStorage = System.getenv("EXTERNAL_STORAGE_DOCOMO");
        String sdcardStorage = System.getenv("EXTERNAL_SDCARD_STORAGE");
        String sdStorage = System.getenv("EXTERNAL_SD_STORAGE");
        String externalStorage = System.getenv("EXTERNAL_STORAGE");

        HashMap<Integer, String> envPaths = new HashMap<>();
        envPaths.put(0, secondaryStorage);
        envPaths.put(1, docomoStorage);
        envPaths.put(2, sdcardStorage);
        envPaths.put(3, sdStorage);
        envPaths.put(4, externalStorage);
        File[] externalDirs = context.getExternalFilesDirs(null);
        int count = envPaths.size();

        String path = null;
        for (int i = 0; i < count; i++) {
            path = externalDirs != null && externalDirs.length > 1 && externalDirs[1] != null
                    ? externalDirs[1].getAbsolutePath() : null;
        }

        return path;
    }

    /**
     * From API 30 only all-files access counts. Before that, both the read and the write storage
     * permissions must be granted, 0 being PackageManager.PERMISSION_GRANTED.
     */
    public static boolean hasStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= 30) {
            return Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == 0
                && ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
    }

    /**
     * Returns 1 if the file already exists, 0 if a file of that name can be created (the probe
     * file is deleted again), 2 if creation failed or threw.
     */
    public static int checkFileName(File file) {
        if (file.exists()) {
            return 1;
        }
        try {
            // The probe creates a real empty file, which forceDelete then removes; an exception
            // from either step gives 2.
            if (!file.createNewFile()) {
                return 2;
            }
            org.apache.commons.io.FileUtils.forceDelete(file);
            return 0;
        } catch (Exception e) {
            return 2;
        }
    }

    /**
     * Adds every non-hidden file under dir and recurses into all subfolders, hidden ones included;
     * folders themselves are not added. A folder that cannot be listed is skipped.
     */
    public static void collectNonHiddenFiles(ArrayList<FileItem> result, File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collectNonHiddenFiles(result, f);
            } else if (!f.isHidden()) {
                result.add(new FileItem(f, false));
            }
        }
    }

    /**
     * Same walk and filter as collectNonHiddenFiles.
     */
    public static void collectFiles(ArrayList<FileItem> result, File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectFiles(result, file);
            } else if (!file.isHidden()) {
                result.add(new FileItem(file, false));
            }
        }
    }

    /**
     * Loads the drawable with both Glide caches bypassed, so every call loads it afresh and
     * nothing is kept for reuse.
     */
    public static void setImage(ImageView imageView, Drawable drawable) {
        Glide.with(imageView.getContext()).load(drawable).skipMemoryCache(true)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);
    }

    public static void openWith(AppCompatActivity activity, File file) {
        try {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addFlags(1);
            intent.setDataAndType(Uri.fromFile(file), FileIconHelper.MimeTypes.getMimeType(file.getPath(), false));
            activity.startActivity(Intent.createChooser(intent, "Open File"));
        } catch (Exception e) {
            showToast(activity, "Unable to open app");
        }
    }

    /**
     * Turns a color whose low byte is read as red into an opaque ARGB int by swapping the red and
     * blue bytes; the input alpha is dropped. Example: 0x00112233 becomes 0xFF332211. -1 and
     * 0xFFFFFF, which the swap would turn into opaque white, both give opaque black.
     */
    public static int toOpaqueArgb(int color) {
        if (color == -1 || color == 16777215) {
            return -16777216;
        }
        // swap the red and blue channels and force full alpha
        int rgb = color & 16777215;
        int red = (rgb & 255) << 16;
        int green = rgb & 65280;
        return -16777216 | red | green | ((rgb & 16711680) >> 16);
    }

    @SuppressLint({"WrongConstant"})
    public static void openFileWithMime(Context context, File file) {
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent("android.intent.action.VIEW");
        String mimeType = "*/*";
        if (!file.toString().contains(".doc") && !file.toString().contains(".docx")) {
            if (file.toString().contains(".pdf")) {
                mimeType = "application/pdf";
            } else if (!file.toString().contains(".ppt") && !file.toString().contains(".pptx")) {
                if (!file.toString().contains(".xls") && !file.toString().contains(".xlsx")) {
                    if (!file.toString().contains(".zip") && !file.toString().contains(".rar")) {
                        if (file.toString().contains(".rtf")) {
                            mimeType = "application/rtf";
                        } else if (!file.toString().contains(".wav") && !file.toString().contains(".mp3")) {
                            if (file.toString().contains(".gif")) {
                                mimeType = "image/gif";
                            } else if (!file.toString().contains(".jpg") && !file.toString().contains(".jpeg") && !file.toString().contains(".png")) {
                                if (file.toString().contains(".txt")) {
                                    mimeType = "text/plain";
                                } else if (!file.toString().contains(".3gp") && !file.toString().contains(".mpg") && !file.toString().contains(".mpeg") && !file.toString().contains(".mpe") && !file.toString().contains(".mp4") && !file.toString().contains(".avi")) {
                                    if (file.toString().contains(".apk")) {
                                        mimeType = "application/vnd.android.package-archive";
                                    }
                                } else {
                                    mimeType = "video/*";
                                }
                            } else {
                                mimeType = "image/jpeg";
                            }
                        } else {
                            mimeType = "audio/x-wav";
                        }
                    } else {
                        mimeType = "application/zip";
                    }
                } else {
                    mimeType = "application/vnd.ms-excel";
                }
            } else {
                mimeType = "application/vnd.ms-powerpoint";
            }
        } else {
            mimeType = "application/msword";
        }
        intent.setDataAndType(uri, mimeType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Clears the selected state of each view given.
     */
    public static void refreshViews(View... views) {
        for (View v : views) {
            v.setSelected(false);
        }
    }

    /**
     * Builds a gradient from a gradient fill element: each gs stop gives a color through
     * FillResolver and a position in 100000ths, so pos="50000" is 0.5. A lin child gives a linear
     * gradient. A path child gives a path gradient when getPathShapeType returns 4, 5 or 6, and
     * null otherwise. With neither child, the result is a linear gradient at 270°. No stops means
     * null, and the element must have a gsLst child.
     */
    public static GradientSpec createGradientFill(Map<String, Integer> colorMap, XmlElement spPr) {
        List stops = spPr.child("gsLst").childrenNamed("gs");
        if (stops != null && stops.size() != 0) {
            int stopCount = stops.size();
            int[] colors = new int[stopCount];
            float[] positions = new float[stopCount];

            for (int i = 0; i < stopCount; i++) {
                XmlElement stop = (XmlElement) stops.get(i);
                positions[i] = (float) Integer.parseInt(stop.attr("pos")) / 100000.0F;
                colors[i] = FillResolver.resolveColor(colorMap, stop);
            }

            XmlElement linear = spPr.child("lin");
            if (linear != null) {
                // The angle is in 60000ths of a degree and divided as integers, so ang="5400000"
                // gives 90 and any fraction of a degree is dropped.
                return new LinearGradientSpec(
                        Integer.parseInt(linear.attr("ang")) / 60000,
                        colors,
                        positions);
            }

            XmlElement path = spPr.child("path");
            if (path != null) {
                byte fillType = getPathShapeType(spPr);
                int fillToRectCode = parseFillToRectCode(path.child("fillToRect"));

                if (fillType == 4 || fillType == 5 || fillType == 6) {
                    return new PathGradientSpec(fillToRectCode, colors, positions);
                } else {
                    return null;
                }
            }

            return new LinearGradientSpec(270.0F, colors, positions);

        } else {
            return null;
        }
    }

    /**
     * Asks before deleting: a dialog shows the selection summary with cancel, delete and
     * move-to-trash buttons, and each listener is handed the dialog.
     */
    public static void deleteFiles(Activity activity, ArrayList<File> files,
                                        ResultCallback<Boolean> callback) {
        Dialog d = new Dialog(activity, R.style.CustomBottomSheetDialogTheme);
        d.setContentView(R.layout.dialog_file_delete);

        TextView tv_info_file = d.findViewById(R.id.tv_info_file);
        String info = buildSelectionSummary(files);
        tv_info_file.setText(info);

        d.findViewById(R.id.bt_cancel)
                .setOnClickListener(new DismissListener(d));

        d.findViewById(R.id.bt_delete)
                .setOnClickListener(new ConfirmActionListener(activity, files, callback, d));

        d.findViewById(R.id.bt_move_to_trash)
                .setOnClickListener(new MoveToTrashClickListener(activity, files, callback, d));

        d.show();
    }

    /**
     * Recursive byte total of all files under a folder. A non-folder argument gives 0, and a
     * subfolder that cannot be listed adds 0. An exception is printed and the total so far is
     * returned.
     */
    public static long getFolderSize(File folder) {
        long totalSize = 0;
        try {

            if (folder.isDirectory()) {
                File[] files = folder.listFiles();
                if (files != null) {
                    for (File file : files) {
                        totalSize += file.isDirectory() ? getFolderSize(file) : file.length();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalSize;
    }

    /**
     * Human-readable size in binary units, truncated rather than rounded: 1536 gives "1 KB" and
     * 1073741823 gives "1023 MB". Negative values fall through to the Bytes suffix.
     */
    public static String formatSize(long sizeInBytes) {
        if (sizeInBytes >= 0 && sizeInBytes < 1024) {
            return sizeInBytes + " B";
        } else if (sizeInBytes >= 1024 && sizeInBytes < 1048576) {
            long sizeInKB = sizeInBytes / 1024;
            return sizeInKB + " KB";
        } else if (sizeInBytes >= 1048576 && sizeInBytes < 1073741824) {
            long sizeInMB = sizeInBytes / 1048576;
            return sizeInMB + " MB";
        } else if (sizeInBytes >= 1073741824 && sizeInBytes < 1099511627776L) {
            long sizeInGB = sizeInBytes / 1073741824;
            return sizeInGB + " GB";
        } else if (sizeInBytes >= 1099511627776L) {
            long sizeInTB = sizeInBytes / 1099511627776L;
            return sizeInTB + " TB";
        } else {
            return sizeInBytes + " Bytes";
        }
    }

    /**
     * The delay is in milliseconds, and the task runs on the main looper; showRenameDialog uses
     * 100.
     */
    public static void showKeyboard(EditText editText, int delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new EditTextTapTask(editText), delayMillis);
    }

    /**
     * Same scale and truncation as formatSize.
     */
    public static String formatByteCount(long sizeInBytes) {
        if (sizeInBytes >= 0 && sizeInBytes < 1024) {
            return sizeInBytes + " B";
        } else if (sizeInBytes >= 1024 && sizeInBytes < 1048576) {
            long sizeInKB = sizeInBytes / 1024;
            return sizeInKB + " KB";
        } else if (sizeInBytes >= 1048576 && sizeInBytes < 1073741824) {
            long sizeInMB = sizeInBytes / 1048576;
            return sizeInMB + " MB";
        } else if (sizeInBytes >= 1073741824 && sizeInBytes < 1099511627776L) {
            long sizeInGB = sizeInBytes / 1073741824;
            return sizeInGB + " GB";
        } else if (sizeInBytes >= 1099511627776L) {
            long sizeInTB = sizeInBytes / 1099511627776L;
            return sizeInTB + " TB";
        } else {
            return sizeInBytes + " Bytes";
        }
    }

    /**
     * Computes the total size and the count of non-empty files below a folder and passes them to
     * the two callbacks. Each subfolder is handled by a recursive call whose callbacks are
     * accumulators built on this level's single-element arrays, so the subfolder's totals are
     * reported back into this call. Empty files and folders are not counted.
     */
    public static void computeFolderSize(File folder, ResultCallback<Long> sizeCallback, ResultCallback<Long> countCallback) {

        // These single-element arrays are handed to the accumulator objects, which receive the
        // subfolder totals.
        final long[] totalSize = {0};

        final long[] totalCount = {0};
        File[] files = folder.listFiles();

        if (files == null) {
            sizeCallback.onResult(totalSize[0]);
            countCallback.onResult(totalCount[0]);


        } else {
            for (File file : files) {
                if (file.isDirectory()) {

                    LongArraySumAccumulatorOne callback = new LongArraySumAccumulatorOne(totalSize);
                    computeFolderSize(file, callback, new LongArraySumAccumulatorTwo(totalCount));
                } else {
                    // A zero-length file adds nothing to either total, so the count covers only
                    // files with content.
                    if (file.length() > 0) {
                        totalSize[0] += file.length();
                        totalCount[0] += 1;
                    }

                }
            }
        }

        sizeCallback.onResult(totalSize[0]);
        countCallback.onResult(totalCount[0]);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The unlocked app stays open until another app comes to the front.
     */
    public static void onPinEntered(UnlockAppActivity activity) {
        // Stores the locked package in LockAppService's static unlockedPackage, which is shared
        // across the whole process.
        LockAppService.unlockedPackage = activity.lockedPackage;
    }

    /**
     * A 50 ms vibration, skipped on devices without a vibrator.
     */
    @SuppressLint("MissingPermission")
    public static void performFeedback(Context context) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        if (v != null && v.hasVibrator()) {
            v.vibrate(50L); // Vibrate for 50ms
        }
    }

    /**
     * sm gives 0 and lg gives 2; med, null and any other value give 1.
     */
    public static int parseSizeCode(String sizeValue) {
        if (sizeValue != null && !sizeValue.equals("med")) {
            if (sizeValue.equals("sm")) {
                return 0;
            }
            if (sizeValue.equals("lg")) {
                return 2;
            }
        }
        return 1;
    }

    /**
     * Classifies a gradient by its children. The result is 7 whenever a lin child exists or the
     * path type is missing or unknown; otherwise circle gives 4, rect 5 and shape 6, in any letter
     * case. createGradientFill accepts only 4 to 6 for path gradients.
     */
    public static byte getPathShapeType(XmlElement xmlNode) {
        if (xmlNode.child("lin") == null) {
            XmlElement pathNode = xmlNode.child("path");
            if (pathNode != null) {
                String typeStr = pathNode.attr("path");
                if ("circle".equalsIgnoreCase(typeStr)) {
                    return 4;
                } else if ("rect".equalsIgnoreCase(typeStr)) {
                    return 5;
                } else if ("shape".equalsIgnoreCase(typeStr)) {
                    return 6;
                }
            }
        }
        return 7;
    }

    /**
     * Counts files and folders separately with their total sizes, measuring folders recursively,
     * and writes one line for each group that is not empty. Example: three files of 2048 bytes in
     * all and one 500 byte folder give "3 files ( 2 KB )" and "1 folder ( 500 B )", each followed
     * by a newline. An empty list gives an empty string.
     */
    public static String buildSelectionSummary(ArrayList<File> files) {
        long fileCount = 0;
        long fileSize = 0;
        long folderCount = 0;
        long folderSize = 0;

        for (File f : files) {
            if (f.isDirectory()) {
                folderCount++;
                folderSize += FileUtils.getFolderSize(f);
            } else {
                fileCount++;
                fileSize += f.length();
            }
        }

        StringBuilder summary = new StringBuilder();

        if (fileCount > 0) {
            summary.append(fileCount)
                    .append(fileCount > 1 ? " files " : " file ")
                    .append("( ")
                    .append(formatByteCount(fileSize))
                    .append(" )")
                    .append("\n");
        }

        if (folderCount > 0) {
            summary.append(folderCount)
                    .append(folderCount > 1 ? " folders " : " folder ")
                    .append("( ")
                    .append(formatByteCount(folderSize))
                    .append(" )")
                    .append("\n");
        }

        return summary.toString();
    }

    /**
     * Counts the direct children of a folder, leaving out names that start with a dot unless
     * show-hidden is on; the setting is read on every call. A null, missing or unlistable folder
     * counts 0.
     */
    public static long countItems(File folder) {
        boolean showHidden = FileUtils.isShowHidden();
        long count = 0;

        if (folder != null && folder.isDirectory()) {
            File[] children = folder.listFiles();

            if (children != null) {
                for (File f : children) {
                    if (showHidden || !f.getName().startsWith(".")) {
                        count++;
                    }
                }
            }
        }

        return count;
    }

}
