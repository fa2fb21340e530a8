/*
 * Builds the list rows for search results, where each array entry is a file path. The adapter
 * hands the path array to ArrayAdapter and keeps its own reference to it. getView reads the entry
 * at the requested position, shows the file name and a labelled full path, and picks an icon. The
 * icon comes from a first-match-wins cascade: directories first, then groups of extension
 * substrings tested in turn against the lower-cased full path, ending in an unknown-file icon.
 * Each getView call inflates a new row and stores its views in fields that the next call
 * overwrites.
 */
package com.dordemex.filemanager.galaxy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

/**
 * custom adapter
 */
public class SearchArrayAdapter extends ArrayAdapter<String> {
    /**
     * Used both to reach the layout inflater and to resolve the path label string resource.
     */
    private final Context context;
    /**
     * Same array given to the superclass; getView indexes it directly by position, so every
     * position it is called with must lie within the array's bounds.
     */
    private final String[] values;
    /**
     * Row view and child views from the latest getView call; they are reassigned on every call, so
     * they only describe the row most recently built.
     */
    private View rowView;
    private TextView textView;
    private TextView textViewName;
    private ImageView imageView;
    MainActivity mainActivity;

    /**
     * values is expected to hold file paths, each turned into a File in getView. The layout id
     * passed to the superclass is the same row layout that getView inflates itself.
     */
    public SearchArrayAdapter(Context context, String[] values) {
        super(context, R.layout.activity_search, values);
        this.context = context;
        this.values = values;
        mainActivity = new MainActivity();
    }

    /**
     * Returns a freshly inflated row for the path at position; convertView is not used, so every
     * call builds a new view instead of recycling one.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing parent with attachToRoot false lets the row take layout params from the list
        // without being added to it; the list adds the returned view itself.
        rowView = inflater.inflate(R.layout.activity_search, parent, false);
        textView = rowView.findViewById(R.id.grid_label);
        imageView = rowView.findViewById(R.id.grid_image);
        textViewName = rowView.findViewById(R.id.grid_label_name);

        // The File is only used for its name, its path and a directory check; a path that does not
        // exist is not a directory, so it goes through the extension checks like a regular file.
        File file = new File(values[position]);
        String name = file.getName();

        textViewName.setText(name);
        // The label is the path string resource, then " : ", then the path as stored; for the
        // entry /sdcard/a.txt the name line shows a.txt and the path line shows /sdcard/a.txt
        // after the label.
        textView.setText(context.getString(R.string.path) + " : " + file.getPath());

        // pick an icon from the file type, checked in order
        if (file.isDirectory()) {

            imageView.setImageResource(R.drawable.ic_folder);
        } else {


            // Every test below calls contains on the lower-cased full path rather than checking
            // the suffix, so a match can come from anywhere in the path, including a parent folder
            // name: /sdcard/old.mp3/notes gets the audio icon when notes is a file. Shorter
            // patterns also match longer extensions, for instance .mp3 inside a name ending .mp3x.
            if (file.toString().toLowerCase().contains(".wav")
                    || file.toString().toLowerCase().contains(".mp2")
                    || file.toString().toLowerCase().contains(".ogg")
                    || file.toString().toLowerCase().contains(".mp3")
                    || file.toString().toLowerCase().contains(".aac")
                    || file.toString().toLowerCase().contains(".ac3")
                    || file.toString().toLowerCase().contains(".aiff")
                    || file.toString().toLowerCase().contains(".m4a")
                    || file.toString().toLowerCase().contains(".ape")
                    || file.toString().toLowerCase().contains(".au")
                    || file.toString().toLowerCase().contains(".flac")
                    || file.toString().toLowerCase().contains(".dts"))
                        imageView.setImageResource(R.drawable.ic_audio);


            else{
                // Reached only when no audio pattern matched. Some entries overlap: .tif also
                // matches scan.tiff, and .jpg does not match .jpeg, which has its own entry.
                if (file.toString().toLowerCase().contains(".jpg")
                        || file.toString().toLowerCase().contains(".jpeg")
                        || file.toString().toLowerCase().contains(".png")
                        || file.toString().toLowerCase().contains(".gif")
                        || file.toString().toLowerCase().contains(".tif")
                        || file.toString().toLowerCase().contains(".tiff")
                        || file.toString().toLowerCase().contains(".bmp")
                        || file.toString().toLowerCase().contains(".jfif")
                        || file.toString().toLowerCase().contains(".exif")
                        || file.toString().toLowerCase().contains(".rif")
                        || file.toString().toLowerCase().contains(".ppm")
                        || file.toString().toLowerCase().contains(".pgm")
                        || file.toString().toLowerCase().contains(".pbm")
                        || file.toString().toLowerCase().contains(".pnm")
                        || file.toString().toLowerCase().contains(".webp")
                        || file.toString().toLowerCase().contains(".bpg")
                        || file.toString().toLowerCase().contains(".temp"))
                            imageView.setImageResource(R.drawable.ic_image);

            else{
                // Because the groups run in order and the first hit wins, song.m4a takes the audio
                // branch above even though .m4a also appears here. The .mpe pattern here already
                // matches film.mpeg.
                if (file.toString().toLowerCase().contains(".3gp")
                        || file.toString().toLowerCase().contains(".mpg")
                        || file.toString().toLowerCase().contains(".m2ts")
                        || file.toString().toLowerCase().contains(".mpe")
                        || file.toString().toLowerCase().contains(".avi")
                        || file.toString().toLowerCase().contains(".wmv")
                        || file.toString().toLowerCase().contains(".mov")
                        || file.toString().toLowerCase().contains(".MOV")
                        || file.toString().toLowerCase().contains(".asf")
                        || file.toString().toLowerCase().contains(".mkv")
                        || file.toString().toLowerCase().contains(".webm")
                        || file.toString().toLowerCase().contains(".ogv")
                        || file.toString().toLowerCase().contains(".3g2")
                        || file.toString().toLowerCase().contains(".mp4")
                        || file.toString().toLowerCase().contains(".3Gp")
                        || file.toString().toLowerCase().contains(".m4a")
                        || file.toString().toLowerCase().contains(".wmv")
                        || file.toString().toLowerCase().contains(".avi")
                        || file.toString().toLowerCase().contains(".avi")
                        || file.toString().toLowerCase().contains(".webm")
                        || file.toString().toLowerCase().contains(".mpeg")
                        || file.toString().toLowerCase().contains(".hdv")
                        || file.toString().toLowerCase().contains(".vob")
                        || file.toString().toLowerCase().contains(".mkv")
                        || file.toString().toLowerCase().contains(".swf")
                        || file.toString().toLowerCase().contains(".rm")
                        || file.toString().toLowerCase().contains(".m4v"))
                            imageView.setImageResource(R.drawable.ic_movie);

                else{
                    // Plain text and rich text share the document icon with the Word-style group
                    // below.
                    if (file.toString().toLowerCase().contains(".txt") || file.toString().toLowerCase().contains(".rtf"))
                        imageView.setImageResource(R.drawable.ic_doc);
                    else {
                        // The .doc pattern also matches .docx and .docm, so for those names the
                        // first test in this condition already decides.
                        if (file.toString().toLowerCase().contains(".doc") || file.toString().toLowerCase().contains(".dot") || file.toString().toLowerCase().contains(".docx")
                                || file.toString().toLowerCase().contains(".docm") || file.toString().toLowerCase().contains(".dotx")
                                || file.toString().toLowerCase().contains(".dotm") || file.toString().toLowerCase().contains(".docb"))
                                    imageView.setImageResource(R.drawable.ic_doc);

                        else {
                            // Presentation formats; as with .doc, the .ppt pattern alone already
                            // matches .pptx and .pptm names.
                            if (file.toString().toLowerCase().contains(".ppt") || file.toString().toLowerCase().contains(".pot") || file.toString().toLowerCase().contains(".pps")
                                    || file.toString().toLowerCase().contains(".pptx") || file.toString().toLowerCase().contains(".pptm")
                                    || file.toString().toLowerCase().contains(".potx") || file.toString().toLowerCase().contains(".potm")
                                    || file.toString().toLowerCase().contains(".ppam") || file.toString().toLowerCase().contains(".ppsx")
                                    || file.toString().toLowerCase().contains(".ppsm") || file.toString().toLowerCase().contains(".sldx")
                                    || file.toString().toLowerCase().contains(".sldm"))
                                        imageView.setImageResource(R.drawable.ic_ppt);

                            else {
                                if (file.toString().toLowerCase().contains(".pdf"))
                                    imageView.setImageResource(R.drawable.ic_pdf);

                                else {
                                    // Spreadsheet and desktop database extensions such as .mdb and
                                    // .accdb all map to the spreadsheet icon.
                                    if (file.toString().toLowerCase().contains(".xls") || file.toString().toLowerCase().contains(".xlsx") || file.toString().toLowerCase().contains(".adp")
                                            || file.toString().toLowerCase().contains(".accdb") || file.toString().toLowerCase().contains(".mdb")
                                            || file.toString().toLowerCase().contains(".accde") || file.toString().toLowerCase().contains(".xlt")
                                            || file.toString().toLowerCase().contains(".xlm") || file.toString().toLowerCase().contains(".xltm")
                                            || file.toString().toLowerCase().contains(".xltx") || file.toString().toLowerCase().contains(".xlsm")
                                            || file.toString().toLowerCase().contains(".xlsb") || file.toString().toLowerCase().contains(".xla")
                                            || file.toString().toLowerCase().contains(".xlam") || file.toString().toLowerCase().contains(".xll")
                                            || file.toString().toLowerCase().contains(".xlw")) {
                                        imageView.setImageResource(R.drawable.ic_excel);
                                    } else {
                                        // The .z pattern matches any path holding a dot followed
                                        // by z, such as backup.zip or a folder named .zfiles. An
                                        // .iso file gets this archive icon because this group is
                                        // tested before the disk-image branch further down.
                                        if (file.toString().toLowerCase().contains(".zip")
                                                || file.toString().toLowerCase().contains(".rar")
                                                || file.toString().toLowerCase().contains(".z")
                                                || file.toString().toLowerCase().contains(".tgz")
                                                || file.toString().toLowerCase().contains(".iso")
                                                || file.toString().toLowerCase().contains(".GZ")
                                                || file.toString().toLowerCase().contains(".Z")
                                                || file.toString().toLowerCase().contains(".cab"))
                                                    imageView.setImageResource(R.drawable.ic_zip_archive);

                                        else{
                                            if (file.toString().toLowerCase().contains(".apk"))
                                                imageView.setImageResource(R.drawable.ic_apk);

                                            else{
                                                if (file.toString().toLowerCase().contains(".ftp"))
                                                    imageView.setImageResource(R.drawable.ftp);

                                                else{
                                                    // Web markup and server page extensions; .htm also
                                                    // matches every .html name.
                                                    if (file.toString().toLowerCase().contains(".html") || file.toString().toLowerCase().contains(".xml")
                                                            || file.toString().toLowerCase().contains(".asp") || file.toString().toLowerCase().contains(".aspx")
                                                            || file.toString().toLowerCase().contains(".htm") || file.toString().toLowerCase().contains(".rss"))
                                                            imageView.setImageResource(R.drawable.ic_html);

                                                    else{
                                                        if (file.toString().toLowerCase().contains(".torrent"))
                                                            imageView.setImageResource(R.drawable.torrent);

                                                        else{
                                                            if (file.toString().toLowerCase().contains(".chm"))
                                                                imageView.setImageResource(R.drawable.chm);

                                                            else{
                                                                if (file.toString().toLowerCase().contains(".exe"))
                                                                    imageView.setImageResource(R.drawable.exe);

                                                                else{
                                                                    if (file.toString().toLowerCase().contains(".dmg") || file.toString().toLowerCase().contains(".ipa"))
                                                                        imageView.setImageResource(R.drawable.ic_mac);

                                                                    else{
                                                                        // .dat files share the library icon with .dll.
                                                                        if (file.toString().toLowerCase().contains(".dll") || file.toString().toLowerCase().contains(".dat"))
                                                                            imageView.setImageResource(R.drawable.dll);

                                                                        else{
                                                                            // Only paths that matched no earlier group get here,
                                                                            // so .bin names end up with this icon while .iso
                                                                            // names were already handled by the archive group.
                                                                            if (file.toString().toLowerCase().contains(".iso") || file.toString().toLowerCase().contains(".bin"))
                                                                                imageView.setImageResource(R.drawable.iso);

                                                                            else{
                                                                                // Compressed tarballs land here: /sdcard/a.tar.gz
                                                                                // passes every earlier group (.gz does not contain
                                                                                // .z, since g sits between the dot and the z) and
                                                                                // then matches .tar, so it gets the tar icon.
                                                                                if (file.toString().toLowerCase().contains(".tar") || file.toString().toLowerCase().contains(".gz") || file.toString().toLowerCase().contains(".bz2") || file.toString().toLowerCase().contains(".gzip"))
                                                                                    imageView.setImageResource(R.drawable.tar);

                                                                                else{
                                                                                    // Last group before the fallback: .flv names get the
                                                                                    // flash icon, while .swf names were already given
                                                                                    // the video icon. Any path that matched nothing,
                                                                                    // including one with no dot at all, gets the unknown
                                                                                    // icon.
                                                                                    if (file.toString().toLowerCase().contains(".swf") || file.toString().toLowerCase().contains(".flv"))
                                                                                        imageView.setImageResource(R.drawable.flash);

                                                                                    else
                                                                                        imageView.setImageResource(R.drawable.ic_unknown);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            }
        }
        // Returns the row whose children were just filled in; the fields keep pointing at it until
        // the next getView call replaces them.
        return rowView;
    }
}
