/*
 * Builds one FolderInfo per media category by scanning the same relative folder under
 * StoragePaths.primaryRoot and StoragePaths.secondaryRoot, then hands the finished list to the
 * listener. For each category, FileUtils.scan is called once per root with a counter and a size
 * accumulator that both point at that category's FolderInfo, so figures from both roots add into
 * one object. FileUtils.collectFiles then fills a fresh list from both roots, which becomes
 * category.files. All work happens synchronously inside run(), on whatever thread runs it, and the
 * listener is called once at the end.
 */
package app.media.scan;

import callback.ResultCallback;
import category.FolderInfo;
import com.belnofen.file.manager.R;
import model.FileItem;
import ui.progress.FileUtils;
import app.media.MediaType;

import java.io.File;
import java.util.ArrayList;

public class MediaScanTask implements Runnable {
    /**
     * Receives the finished ArrayList<FolderInfo> as an Object; run() calls it only after every
     * category has been built.
     */
    public final ResultCallback listener;

    public MediaScanTask(final ResultCallback listener) {
        this.listener = listener;
    }

    // Counts, sizes and lists the files of every category under both storage roots.
    @Override
    public final void run() {
        final ResultCallback listener = this.listener;
        // Categories are appended in block order (Images, Documents, Videos, Statuses, Stickers,
        // Profile Photos, Databases, Audio files, Voice files, Wallpapers, GIFs), so moving a
        // block changes the order the listener sees.
        ArrayList<FolderInfo> categories = new ArrayList<>();

        ArrayList<FileItem> files;
        FolderInfo category;

        // src and alt name the same folder under the primary and secondary roots; both are
        // reassigned for each following category.
        String src = StoragePaths.primaryRoot + "/WhatsApp/Media/WhatsApp Images";
        String alt = StoragePaths.secondaryRoot + "/WhatsApp/Media/WhatsApp Images";

        // A fresh FolderInfo per category; the scan callbacks below mutate it, so it must exist
        // before they run.
        category = new FolderInfo(MediaType.Images, R.drawable.whatsclear_image, "Images");
        // Both scans feed the same category object, so count and totalSize end up summed over the
        // two roots: if the primary accumulator receives 100 and 200 and the secondary one 50,
        // totalSize grows by 350.
        FileUtils.scan(src, new ImagesPrimaryFileCounter(category), new ImagesPrimarySizeAccumulator(category));
        FileUtils.scan(alt, new ImagesSecondaryFileCounter(category), new ImagesSecondarySizeAccumulator(category));
        // A new list per category keeps files from one category out of another's list;
        // primary-root entries are appended before secondary-root ones.
        files = new ArrayList<>();
        FileUtils.collectFiles(files, new File(src));
        FileUtils.collectFiles(files, new File(alt));
        // The file list comes from separate collectFiles calls, not from the scan callbacks, and
        // is assigned only after both roots are collected.
        category.files = files;
        categories.add(category);


        src = StoragePaths.primaryRoot + "/WhatsApp/Media/WhatsApp Documents";
        alt = StoragePaths.secondaryRoot + "/WhatsApp/Media/WhatsApp Documents";
        category = new FolderInfo(MediaType.Documents, R.drawable.whatsclear_document, "Documents");
        
        FileUtils.scan(src, new DocumentsPrimaryFileCounter(category), new DocumentsPrimarySizeAccumulator(category));
        FileUtils.scan(alt, new DocumentsSecondaryFileCounter(category), new DocumentsSecondarySizeAccumulator(category));
        files = new ArrayList<>();
        FileUtils.collectFiles(files, new File(src));
        FileUtils.collectFiles(files, new File(alt));
        category.files = files;
        categories.add(category);


        src = StoragePaths.primaryRoot + "/WhatsApp/Media/WhatsApp Video";
        alt = StoragePaths.secondaryRoot + "/WhatsApp/Media/WhatsApp Video";
        category = new FolderInfo(MediaType.Videos, R.drawable.whatsclear_video, "Videos");
        FileUtils.scan(src, new VideosPrimaryFileCounter(category), new VideosPrimarySizeAccumulator(category));
        FileUtils.scan(alt, new VideosSecondaryFileCounter(category), new VideosSecondarySizeAccumulator(category));
        files = new ArrayList<>();
        FileUtils.collectFiles(files, new File(src));
        FileUtils.collectFiles(files, new File(alt));
        category.files = files;
        categories.add(category);


        // Statuses cover two folders, .Statuses and .Status Download, on each root, giving four
        // scans and four collections into one category.
        src = StoragePaths.primaryRoot + "/WhatsApp/Media/.Statuses";
        alt = StoragePaths.secondaryRoot + "/WhatsApp/Media/.Statuses";
        category = new FolderInfo(MediaType.Statuses, R.drawable.whatsclear_status, "Statuses");
        FileUtils.scan(src, new StatusesPrimaryFileCounter(category), new StatusesPrimarySizeAccumulator(category));
        // The .Status Download paths are built inline rather than through src and alt, so src and
        // alt still name the .Statuses folders here.
        FileUtils.scan(StoragePaths.primaryRoot + "/WhatsApp/Media/.Status Download", new StatusDownloadPrimaryFileCounter(category), new StatusDownloadPrimarySizeAccumulator(category));
        FileUtils.scan(alt, new StatusesSecondaryFileCounter(category), new StatusesSecondarySizeAccumulator(category));
        FileUtils.scan(StoragePaths.secondaryRoot + "/WhatsApp/Media/.Status Download", new StatusDownloadSecondaryFileCounter(category), new StatusDownloadSecondarySizeAccumulator(category));
        files = new ArrayList<>();
        // Entries land in files in this order: primary .Statuses, primary .Status Download,
        // secondary .Statuses, secondary .Status Download.
        FileUtils.collectFiles(files, new File(StoragePaths.primaryRoot + "/WhatsApp/Media/.Statuses"));
        FileUtils.collectFiles(files, new File(StoragePaths.primaryRoot + "/WhatsApp/Media/.Status Download"));
        FileUtils.collectFiles(files, new File(StoragePaths.secondaryRoot + "/WhatsApp/Media/.Statuses"));
        FileUtils.collectFiles(files, new File(StoragePaths.secondaryRoot + "/WhatsApp/Media/.Status Download"));
        category.files = files;
        categories.add(category);


        src = StoragePaths.primaryRoot + "/WhatsApp/Media/WhatsApp Stickers";
        alt = StoragePaths.secondaryRoot + "/WhatsApp/Media/WhatsApp Stickers";
        category = new FolderInfo(MediaType.Sticker, R.drawable.whatsclear_sticker, "Stickers");
        FileUtils.scan(src, new StickersPrimaryFileCounter(category), new StickersPrimarySizeAccumulator(category));
        FileUtils.scan(alt, new StickersSecondaryFileCounter(category), new StickersSecondarySizeAccumulator(category));
        files = new ArrayList<>();
        FileUtils.collectFiles(files, new File(src));
        FileUtils.collectFiles(files, new File(alt));
        category.files = files;
        categories.add(category);


        src = StoragePaths.primaryRoot + "/WhatsApp/Media/WhatsApp Profile Photos";
        alt = StoragePaths.secondaryRoot + "/WhatsApp/Media/WhatsApp Profile Photos";

        category = new FolderInfo(MediaType.ProfilePhotos, R.drawable.whatsclear_profile, "Profile Photos");
        FileUtils.scan(src, new ProfilePhotosPrimaryFileCounter(category), new ProfilePhotosPrimarySizeAccumulator(category));
        FileUtils.scan(alt, new ProfilePhotosSecondaryFileCounter(category), new ProfilePhotosSecondarySizeAccumulator(category));
        files = new ArrayList<>();
        FileUtils.collectFiles(files, new File(src));
        FileUtils.collectFiles(files, new File(alt));
        category.files = files;
        categories.add(category);


        // Databases sits directly under the app folder rather than under Media, unlike every other
        // category here.
        src = StoragePaths.primaryRoot + "/WhatsApp/Databases";
        alt = StoragePaths.secondaryRoot + "/WhatsApp/Databases";

        category = new FolderInfo(MediaType.Databases, R.drawable.whatsclear_database, "Databases");
        FileUtils.scan(src, new DatabasesPrimaryFileCounter(category), new DatabasesPrimarySizeAccumulator(category));
        FileUtils.scan(alt, new DatabasesSecondaryFileCounter(category), new DatabasesSecondarySizeAccumulator(category));
        files = new ArrayList<>();
        FileUtils.collectFiles(files, new File(src));
        FileUtils.collectFiles(files, new File(alt));
        category.files = files;
        categories.add(category);


        src = StoragePaths.primaryRoot + "/WhatsApp/Media/WhatsApp Audio";
        alt = StoragePaths.secondaryRoot + "/WhatsApp/Media/WhatsApp Audio";
        category = new FolderInfo(MediaType.AudioFile, R.drawable.whatsclear_music, "Audio files");
        FileUtils.scan(src, new AudioPrimaryFileCounter(category), new AudioPrimarySizeAccumulator(category));
        FileUtils.scan(alt, new AudioSecondaryFileCounter(category), new AudioSecondarySizeAccumulator(category));
        files = new ArrayList<>();
        FileUtils.collectFiles(files, new File(src));
        FileUtils.collectFiles(files, new File(alt));
        category.files = files;
        categories.add(category);


        src = StoragePaths.primaryRoot + "/WhatsApp/Media/WhatsApp Voice Notes";
        alt = StoragePaths.secondaryRoot + "/WhatsApp/Media/WhatsApp Voice Notes";
        category = new FolderInfo(MediaType.VoiceFile, R.drawable.whatsclear_voice, "Voice files");
        FileUtils.scan(src, new VoicePrimaryFileCounter(category), new VoicePrimarySizeAccumulator(category));
        FileUtils.scan(alt, new VoiceSecondaryFileCounter(category), new VoiceSecondarySizeAccumulator(category));
        files = new ArrayList<>();
        FileUtils.collectFiles(files, new File(src));
        FileUtils.collectFiles(files, new File(alt));
        category.files = files;
        categories.add(category);


        src = StoragePaths.primaryRoot + "/WhatsApp/Media/WallPaper";
        alt = StoragePaths.secondaryRoot + "/WhatsApp/Media/WallPaper";
        category = new FolderInfo(MediaType.Wallpapers, R.drawable.whatsclear_wallpaper, "Wallpapers");
        FileUtils.scan(src, new WallpapersPrimaryFileCounter(category), new WallpapersPrimarySizeAccumulator(category));
        FileUtils.scan(alt, new WallpapersSecondaryFileCounter(category), new WallpapersSecondarySizeAccumulator(category));
        files = new ArrayList<>();
        FileUtils.collectFiles(files, new File(src));
        FileUtils.collectFiles(files, new File(alt));
        category.files = files;
        categories.add(category);


        src = StoragePaths.primaryRoot + "/WhatsApp/Media/WhatsApp Animated Gifs";
        alt = StoragePaths.secondaryRoot + "/WhatsApp/Media/WhatsApp Animated Gifs";
        category = new FolderInfo(MediaType.GIFs, R.drawable.whatsclear_gif, "GIFs");
        FileUtils.scan(src, new GifsPrimaryFileCounter(category), new GifsPrimarySizeAccumulator(category));
        FileUtils.scan(alt, new GifsSecondaryFileCounter(category), new GifsSecondarySizeAccumulator(category));
        files = new ArrayList<>();
        FileUtils.collectFiles(files, new File(src));
        FileUtils.collectFiles(files, new File(alt));
        category.files = files;
        categories.add(category);


        // One callback carrying all eleven categories; nothing is reported per category, so a
        // listener sees no partial results, and an exception thrown earlier in run() skips this
        // call.
        listener.onResult(categories);
    }
}
