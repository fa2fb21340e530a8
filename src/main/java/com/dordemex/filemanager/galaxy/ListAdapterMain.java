/*
 * Feeds a list view with one row per path in a string array, showing the file name, a
 * month/day/year modified date and an icon chosen from the extension, with folders getting a
 * folder icon. The constructor publishes the array to GlobalVariables.filesAndFoldersArray, and
 * getView, getCount and the checkbox listeners all read it from there, so building a new adapter
 * changes what older rows index into. In select mode rows show checkboxes whose toggles add or
 * remove full paths in GlobalVariables.list; otherwise each row's menu button opens the parent's
 * context menu. Image and video rows start a background task that swaps the placeholder icon for a
 * 72 by 72 thumbnail once decoded.
 */
package com.dordemex.filemanager.galaxy;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.text.SimpleDateFormat;

public class ListAdapterMain extends BaseAdapter {
    boolean[] checkBoxState;
    /**
     * True when the list is shown for picking items; set once at construction, it decides at
     * inflation whether a row offers checkboxes or the menu button.
     */
    boolean commingFromSelect;
    public Bitmap bitmap;
    /**
     * Each holds only the most recently started task; every image or video bind overwrites it.
     */
    ImageThumbnails imageThumbnailTask;
    VideoThumbnails videoThumbnailTask;
    private final Context context;

    /**
     * The array must be non-null, since its length is read at once; the reference itself is
     * stored, so later edits to the array show up in rows bound afterwards.
     */
    public ListAdapterMain(Context context, String[] filesAndFoldersCombine, boolean commingFromSelect) {
        this.context = context;
        GlobalVariables.filesAndFoldersArray = filesAndFoldersCombine;
        this.commingFromSelect = commingFromSelect;
        checkBoxState = new boolean[GlobalVariables.filesAndFoldersArray.length];
    }

    /**
     * Binds one row: inflates and wires it only on first use, then on every call refreshes name,
     * date, hidden full path and icon. Because getItemViewType returns the position, a recycled
     * convertView always comes from this same position, so the holder and the listeners captured
     * at inflation keep matching this row.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Records the last bound row in shared state; the checkbox listener overwrites it again on
        // each toggle.
        GlobalVariables.position = position;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the row's root layout params from XML are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.list_item_main, null);
            holder = new ViewHolder();
            holder.textView = convertView.findViewById(R.id.grid_item_label);
            holder.checkBox = convertView.findViewById(R.id.checkBox1);
            holder.imageView = convertView.findViewById(R.id.grid_item_image);
            holder.frame = convertView.findViewById(R.id.imageRoundRectangleFrame);
            holder.selectMenu = convertView.findViewById(R.id.menu_select);
            holder.itemLabelHack = convertView.findViewById(R.id.grid_item_labelHack);
            holder.item_date_modified = convertView.findViewById(R.id.grid_item_date);
            // Copies the full path from the hidden label into MainActivity.contextItemPath before
            // opening the context menu, so the menu handler knows which row was tapped.
            holder.selectMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.contextItemPath = holder.itemLabelHack.getText().toString();
                    Log.e("label hack", MainActivity.contextItemPath);
                    parent.showContextMenuForChild(v);
                }
            });

            // Row mode is fixed at inflation: select mode hides the menu button, and with
            // select-all also shows and pre-checks the checkbox; browse mode hides the checkbox
            // and clears the shared select-all flag.
            if (commingFromSelect) {
                if (GlobalVariables.selectall) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.selectMenu.setVisibility(View.GONE);
                    // This runs before the listener below is attached, so pre-checked rows are not
                    // added to GlobalVariables.list by that listener.
                    holder.checkBox.setChecked(true);
                    Log.e("Select All", GlobalVariables.selectall + "size:: " +GlobalVariables.list.size() );
                } else {
                    holder.selectMenu.setVisibility(View.GONE);
                    Log.e("list size else","" + GlobalVariables.list.size() );
                }
            } else {
                holder.checkBox.setVisibility(View.GONE);
                GlobalVariables.selectall = false;
            }
            // Toggles store or drop the full path, not the shown name. Example: checking row 2 of
            // {"/s/a.txt", "/s/b", "/s/c.mp3"} adds "/s/c.mp3"; unchecking it removes the first
            // equal entry from the list.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    GlobalVariables.position = position;
                    if (isChecked) {
                        // Setting the state the box already has does not fire the listener again,
                        // so this call does not recurse.
                        holder.checkBox.setChecked(true);
                        String selectedFiles = GlobalVariables.filesAndFoldersArray[position];

                        GlobalVariables.list.add(selectedFiles);
                        Log.e("after check size","" + GlobalVariables.list.size());

                    } else {
                        holder.checkBox.setChecked(false);
                        GlobalVariables.list.remove(GlobalVariables.filesAndFoldersArray[position]);
                        Log.e("after remove size","" + GlobalVariables.list.size());
                    }
                }
            });
            // The holder rides on the view tag so the reuse branch gets the same child views
            // without searching the layout again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (GlobalVariables.filesAndFoldersArray != null) {
            File f = new File(GlobalVariables.filesAndFoldersArray[position]);
            String extPath = f.getName();
            holder.textView.setText(extPath);
            // lastModified gives milliseconds since the epoch, and 0 for a path that does not
            // exist, which then formats as the epoch's date.
            long date = f.getAbsoluteFile().lastModified();
            String dateFormat = "MM/dd/yyyy";
            // A new formatter is built per bind with the default locale and time zone; the pattern
            // puts the two-digit month first.
            SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat);
            holder.item_date_modified.setText(dateFormatter.format(date));
        }

        Log.e("called", "here");
        // The hidden label keeps the full path for the menu click handler above, while the visible
        // label holds only the last path segment.
        TextView textViewHack = convertView.findViewById(R.id.grid_item_labelHack);
        textViewHack.setText(GlobalVariables.filesAndFoldersArray[position]);

        File f = new File(GlobalVariables.filesAndFoldersArray[position]);
        String extPath = f.getName();
        // Folders get only the folder icon; the rounded frame background is set for files alone.
        if (f.isDirectory()) {
            holder.imageView.setImageResource(R.drawable.ic_folder);
        } else {
            holder.frame.setBackground(ContextCompat.getDrawable(context, R.drawable.round_list_item_image));
            // Names with no dot, such as "README", skip all type tests and get the unknown icon.
            if (extPath.lastIndexOf(".") >= 0) {
                // ext runs from the last dot to the end, so "backup.tar.gz" gives ".gz" and is
                // caught by the archive test; every later test searches the whole lowercased path
                // instead.
                String ext = extPath.substring(extPath.lastIndexOf(".")).toLowerCase().trim();
                Log.e("ext path adapter", ext);
                // These are substring tests, not equality: ".z" matches any extension starting
                // with ".z", and the first true branch wins, so branch order settles overlaps.
                if (ext.contains(".zip") || ext.contains(".rar") || ext.contains(".7z") || ext.contains(".cab") || ext.contains(".iso") || ext.contains(".tbz") || ext.contains(".tgz") || ext.contains(".z") || ext.contains(".gz")) {
                    holder.imageView.setImageResource(R.drawable.ic_zip_archive);
                } else if (f.toString().toLowerCase().contains(".wav") || f.toString().toLowerCase().contains(".mp2") || f.toString().toLowerCase().contains(".ogg") || f.toString().toLowerCase().contains(".mp3") || f.toString().toLowerCase().contains(".aac") || f.toString().toLowerCase().contains(".ac3") || f.toString().toLowerCase().contains(".aiff") || f.toString().toLowerCase().contains(".m4a") || f.toString().toLowerCase().contains(".ape") || f.toString().toLowerCase().contains(".au") || f.toString().toLowerCase().contains(".flac") || f.toString().toLowerCase().contains(".dts")) {
                    holder.imageView.setImageResource(R.drawable.ic_audio);
                } else if (f.toString().toLowerCase().contains(".jpg") || f.toString().toLowerCase().contains(".jpeg") || f.toString().toLowerCase().contains(".png") || f.toString().toLowerCase().contains(".gif") || f.toString().toLowerCase().contains(".tif") || f.toString().toLowerCase().contains(".tiff") || f.toString().toLowerCase().contains(".bmp") || f.toString().toLowerCase().contains(".jfif") || f.toString().toLowerCase().contains(".exif") || f.toString().toLowerCase().contains(".rif") || f.toString().toLowerCase().contains(".ppm") || f.toString().toLowerCase().contains(".pgm") || f.toString().toLowerCase().contains(".pbm") || f.toString().toLowerCase().contains(".pnm") || f.toString().toLowerCase().contains(".webp") || f.toString().toLowerCase().contains(".bpg") || f.toString().toLowerCase().contains(".temp")) {
                    // The placeholder shows until the background task replaces it, and stays if no
                    // thumbnail is produced.
                    if (bitmap == null) {
                        holder.imageView.setImageResource(R.drawable.ic_image);
                    }

                    // A new task starts on every bind, so a row bound again decodes the same path
                    // again.
                    imageThumbnailTask = new ImageThumbnails(holder.imageView, GlobalVariables.filesAndFoldersArray[position]);
                    imageThumbnailTask.execute();
                } else if (f.toString().toLowerCase().contains(".3gp") || f.toString().toLowerCase().contains(".mpg") || f.toString().toLowerCase().contains(".m2ts") || f.toString().toLowerCase().contains(".mpe") || f.toString().toLowerCase().contains(".avi") || f.toString().toLowerCase().contains(".wmv") || f.toString().toLowerCase().contains(".mov") || f.toString().toLowerCase().contains(".asf") || f.toString().toLowerCase().contains(".mkv") || f.toString().toLowerCase().contains(".webm") || f.toString().toLowerCase().contains(".ogv") || f.toString().toLowerCase().contains(".3g2") || f.toString().toLowerCase().contains(".mp4") || f.toString().toLowerCase().contains(".mpeg") || f.toString().toLowerCase().contains(".hdv") || f.toString().toLowerCase().contains(".vob") || f.toString().toLowerCase().contains(".swf") || f.toString().toLowerCase().contains(".rm") || f.toString().toLowerCase().contains(".m4v")) {
                    if (bitmap == null) {
                        holder.imageView.setImageResource(R.drawable.ic_movie);
                    }
                    // The video badge is made visible only by the task's onPostExecute, and only
                    // when a thumbnail was produced.
                    ImageView videoIcon = convertView.findViewById(R.id.videoIcon);

                    videoThumbnailTask = new VideoThumbnails(holder.imageView, GlobalVariables.filesAndFoldersArray[position], videoIcon);
                    videoThumbnailTask.execute();
                } else if (f.toString().toLowerCase().contains(".txt") || f.toString().toLowerCase().contains(".rtf")) {
                    holder.imageView.setImageResource(R.drawable.ic_doc);
                } else if (f.toString().toLowerCase().contains(".doc") || f.toString().toLowerCase().contains(".dot") || f.toString().toLowerCase().contains(".docx") || f.toString().toLowerCase().contains(".docm") || f.toString().toLowerCase().contains(".dotx") || f.toString().toLowerCase().contains(".dotm") || f.toString().toLowerCase().contains(".docb")) {
                    holder.imageView.setImageResource(R.drawable.ic_word_doc);
                } else if (f.toString().toLowerCase().contains(".ppt") || f.toString().toLowerCase().contains(".pot") || f.toString().toLowerCase().contains(".pps") || f.toString().toLowerCase().contains(".pptx") || f.toString().toLowerCase().contains(".pptm") || f.toString().toLowerCase().contains(".potx") || f.toString().toLowerCase().contains(".potm") || f.toString().toLowerCase().contains(".ppam") || f.toString().toLowerCase().contains(".ppsx") || f.toString().toLowerCase().contains(".ppsm") || f.toString().toLowerCase().contains(".sldx") || f.toString().toLowerCase().contains(".sldm")) {
                    holder.imageView.setImageResource(R.drawable.ic_ppt);
                } else if (f.toString().toLowerCase().contains(".pdf")) {
                    holder.imageView.setImageResource(R.drawable.ic_pdf);
                } else if (f.toString().toLowerCase().contains(".xls") || f.toString().toLowerCase().contains(".xlsx") || f.toString().toLowerCase().contains(".adp") || f.toString().toLowerCase().contains(".accdb") || f.toString().toLowerCase().contains(".mdb") || f.toString().toLowerCase().contains(".xlt") || f.toString().toLowerCase().contains(".xlm") || f.toString().toLowerCase().contains(".xlsm") || f.toString().toLowerCase().contains(".xlsb") || f.toString().toLowerCase().contains(".xla") || f.toString().toLowerCase().contains(".xll") || f.toString().toLowerCase().contains(".xlw") || f.toString().toLowerCase().contains(".csv")) {
                    holder.imageView.setImageResource(R.drawable.ic_excel);
                } else if (f.toString().toLowerCase().contains(".apk")) {
                    holder.imageView.setImageResource(R.drawable.ic_apk);
                } else if (f.toString().toLowerCase().contains(".ftp")) {
                    holder.imageView.setImageResource(R.drawable.ftp);
                } else if (f.toString().toLowerCase().contains(".html") || f.toString().toLowerCase().contains(".xml") || f.toString().toLowerCase().contains(".asp") || f.toString().toLowerCase().contains(".aspx") || f.toString().toLowerCase().contains(".htm") || f.toString().toLowerCase().contains(".rss")) {
                    holder.imageView.setImageResource(R.drawable.ic_html);
                } else if (f.toString().toLowerCase().contains(".torrent")) {
                    holder.imageView.setImageResource(R.drawable.torrent);
                } else if (f.toString().toLowerCase().contains(".chm")) {
                    holder.imageView.setImageResource(R.drawable.chm);
                } else if (f.toString().toLowerCase().contains(".exe")) {
                    holder.imageView.setImageResource(R.drawable.exe);
                } else if (f.toString().toLowerCase().contains(".dmg") || f.toString().toLowerCase().contains(".ipa")) {
                    holder.imageView.setImageResource(R.drawable.ic_mac);
                } else if (f.toString().toLowerCase().contains(".dll") || f.toString().toLowerCase().contains(".dat")) {
                    holder.imageView.setImageResource(R.drawable.dll);
                } else if (f.toString().toLowerCase().contains(".iso") || f.toString().toLowerCase().contains(".bin")) {
                    holder.imageView.setImageResource(R.drawable.iso);
                } else if (f.toString().toLowerCase().contains(".tar") || f.toString().toLowerCase().contains(".gz") || f.toString().toLowerCase().contains(".bz2") || f.toString().toLowerCase().contains(".gzip")) {
                    holder.imageView.setImageResource(R.drawable.ic_zip_archive);
                } else if (f.toString().toLowerCase().contains(".flv")) {
                    holder.imageView.setImageResource(R.drawable.flash);
                } else {
                    holder.imageView.setImageResource(R.drawable.ic_unknown);
                }
            } else {
                // Reached only for a file whose name has no dot.
                holder.imageView.setImageResource(R.drawable.ic_unknown);
            }
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // Reads the shared array, so the count follows whichever adapter last set it.
        return GlobalVariables.filesAndFoldersArray.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the path; callers look the path up in
        // GlobalVariables.filesAndFoldersArray.
        return position;
    }

    // One view type per row, so row views are never reused for another position
    @Override
    public int getViewTypeCount() {
        // Example: 12 paths give 12 types; an empty list still reports 1, since a list view needs
        // at least one view type.
        if (getCount() > 0) {
            return getCount();
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own type, within the range 0 to count minus 1 that getViewTypeCount
        // allows.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow an item when the array changes.
        return position;
    }

    /**
     * Caches the child views found at inflation; itemLabelHack carries the full path while
     * textView shows only the name.
     */
    static class ViewHolder {
        TextView textView;
        TextView itemLabelHack;
        TextView item_date_modified;
        CheckBox checkBox;
        ImageView imageView;
        FrameLayout frame;
        ImageView selectMenu;
    }

    /**
     * Builds a video thumbnail on a background thread, then shows it with the video badge on the
     * UI thread.
     */
    private class VideoThumbnails extends AsyncTask<String, Void, Bitmap> {
        private final ImageView imageView;
        String imagePath;
        ImageView videoIcon;

        public VideoThumbnails(ImageView imageView, String imagePath, ImageView videoicon) {
            this.imageView = imageView;
            this.imagePath = imagePath;
            this.videoIcon = videoicon;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Takes the system's micro-size frame for the video and center-crops it to 72 by 72
            // pixels; the path comes from the constructor field, not from execute's arguments.
            return ThumbnailUtils.extractThumbnail(ThumbnailUtils.createVideoThumbnail(this.imagePath, MediaStore.Video.Thumbnails.MICRO_KIND), 72, 72);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null result leaves the placeholder icon and the badge as they were.
            if (bitmap != null) {
                this.imageView.setImageBitmap(bitmap);
                this.videoIcon.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Same flow as VideoThumbnails for still images, without a badge.
     */
    private class ImageThumbnails extends AsyncTask<String, Void, Bitmap> {
        private final ImageView imageView;
        String imagePath;

        public ImageThumbnails(ImageView imageView, String imagePath) {
            this.imageView = imageView;
            this.imagePath = imagePath;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap imageBitmap = null;
            // The thumbnail is requested only on Q and newer; on older versions imageBitmap stays
            // null and is passed to extractThumbnail as is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                imageBitmap = ThumbnailUtils.createImageThumbnail(this.imagePath, MediaStore.Images.Thumbnails.MINI_KIND);
            }
            return ThumbnailUtils.extractThumbnail(imageBitmap, 72, 72);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Only a non-null bitmap replaces the placeholder, so a failed or skipped decode keeps
            // the type icon.
            if (bitmap != null) {
                this.imageView.setImageBitmap(bitmap);
            }
        }
    }
}
