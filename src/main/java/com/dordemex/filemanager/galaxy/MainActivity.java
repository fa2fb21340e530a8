/*
 * Runs the main screen of a file browser. It lists the folder in GlobalVariables.storagePath,
 * directories before files and each group in the order saved under SORTING. It lets the user open,
 * select, copy, move, delete, hide, rename, share, compress, extract and search entries. Nearly
 * every change ends in ListRefreshNotifyDataSetChange, which rereads the folder from disk, builds
 * a new adapter and reinstalls the row click handler. Slow work runs in the inner BatchOperations
 * task, which reads boolean mode flags that the menu handlers set before execute() and clears them
 * when it finishes or is cancelled. Interstitial ads are shown after several completed operations.
 */
package com.dordemex.filemanager.galaxy;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends AppCompatActivity {
    /**
     * Path of the entry the context menu acts on. onCreateContextMenu, onContextItemSelected and
     * the archive branches of BatchOperations read it, and this class only reads it. It must hold
     * a path before the context menu opens, because new File(null) throws NullPointerException.
     */
    public static String contextItemPath;
    /**
     * Set by the option-menu delete when at least one selected entry was removed, so the ad and
     * success toast appear once per batch rather than once per entry. It is cleared right after it
     * is read.
     */
    public static boolean deleteComplete = false;
    /**
     * Completion flags are written on the worker thread by BatchOperations.doInBackground and read
     * in onPostExecute. That method reports the first true one in a fixed order and clears it.
     * onCancelled clears all of them, so a cancelled run reports nothing.
     */
    public static boolean compressComplete=false;
    public static boolean decompressComplete=false;
    public static boolean copyFromContextComplete=false;
    public static boolean moveFromContextComplete=false;
    public static boolean copyOptionMenuCompleted=false;
    public static boolean moveOptionMenuCompleted=false;
    /**
     * Request code for the open-with chooser started by OpenFolder. onActivityResult matches it to
     * show an interstitial and to move storagePath from the opened file back to its folder.
     */
    private static final int FileChooserRequest = 100;
    /**
     * Archive path for the tap-to-extract flow. It is set in the row click dialog together with
     * unzipDirectClick and read only by that branch of doInBackground.
     */
    private static String source;
    /**
     * Working values for onBackPressed: current is the folder being left and parentPath is its
     * parent, which is only logged.
     */
    private static String current = "";
    private static String parentPath = "";
    /**
     * Paste destination. The context-menu copy and move set it to the full destination path
     * including the entry's name, and CopyFileExist replaces it with a renamed path. The
     * option-menu move sets it per item to folder plus name, while the option-menu copy sets it to
     * the destination folder alone.
     */
    static File targetLocation;
    static int openedItemPosition;
    public Menu menu1;
    /**
     * An instance is created for the details action and in the move branch of doInBackground; the
     * other Operations calls in this class are static.
     */
    public Operations operations;
    /**
     * Entry being copied or moved from the context menu, captured when copy or move is chosen. The
     * option-menu branches of doInBackground overwrite it per item while they run, and a
     * successful rename points it at the new name.
     */
    File sourceLocation;
    /**
     * Last listing as full path strings, directories first. It is also published as
     * GlobalVariables.combineFilesFoldersArray.
     */
    String[] combineArray;
    LinearLayout layout;
    NavigationView navigationView;
    /**
     * Paste and cancel live in the copyPastLayout bar. Each copy or move action replaces their
     * click listeners, so only the most recent pending operation responds to them.
     */
    Button paste, cancel;
    ListView mListView;
    Toolbar toolbar;
    /**
     * Most recently started task. An AsyncTask instance runs only once, so every operation creates
     * a new one. onDestroy and the option-menu paste handlers cancel the held one first.
     */
    private BatchOperations batchOperations;
    private ListAdapterMain listAdapterMain;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private String searchItemName;
    /**
     * Search hits gathered in onPostExecute before they are copied into
     * GlobalVariables.searchArray. It is cleared there only when it is non-empty.
     */
    final ArrayList searchedItemsFoundArray = new ArrayList<>();
    /**
     * Set before a search task starts so that doInBackground takes the search branch. It is
     * cleared when onPostExecute handles the results, or on cancel.
     */
    boolean searchComplete = false;
    private ProgressDialog progressBar;
    /**
     * Primary shared storage root, read once when the activity object is constructed. onCreate
     * copies it into GlobalVariables.storagePath and onlyMainPath.
     */
    File externalStorageDirectory = Environment.getExternalStorageDirectory();
    int selectCount = 0;
    /**
     * select passes this to the adapter to put the list into selection display. It is cleared
     * whenever a selection is finished, cancelled or cleared.
     */
    boolean commingFromSelect = false;
    boolean longPress = true;
    /**
     * Mode flags for BatchOperations. copy and move mean a single context-menu entry, while
     * copyOptionMenu and moveOptionMenu mean the whole GlobalVariables.list. Handlers set them
     * just before execute(), and onPostExecute and onCancelled reset them.
     */
    boolean copy = false;
    boolean move = false;
    boolean copyOptionMenu = false;
    boolean moveOptionMenu = false;
    List<String> searchList = new ArrayList<>();
    /**
     * Set when a paste finds an entry of the same name already in the destination. That item is
     * left alone, and onPostExecute shows the skipped-files toast.
     */
    boolean copyExist = false;
    private DrawerLayout drawer;
    /**
     * Show hidden turns this on only around a single refresh. The rename pass in
     * ListRefreshNotifyDataSetChange therefore runs once and not on later refreshes.
     */
    boolean showFiles = false;
    /**
     * Set once Hide has hidden an entry; Show hidden then shows the folder's hidden entries again.
     */
    boolean filesHidden = false;
    /**
     * Archive mode flags read by the third group in doInBackground. Zip and rar each choose a file
     * or folder variant from whether contextItemPath is a file, and unZip extracts contextItemPath
     * into the current folder.
     */
    boolean zipFile = false;
    boolean zipFolder = false;
    boolean unZip = false;
    boolean rarFile = false;
    boolean rarFolder = false;
    boolean unRar = false;
    boolean showHiddenOption = true;
    private TextView mainStorageTypeTxt, mainStoragePath;
    /**
     * Position of the last tapped row. Every refresh scrolls the new adapter to it with
     * setSelection, also after moving to a different folder.
     */
    int listItemPosition = 0;
    /**
     * Result of getExternalStorageDirectories. It is kept as a field because that method also
     * writes removableSDCardPath as a side effect.
     */
    boolean addPath = false;
    /**
     * Root of the removable card found by getExternalStorageDirectories; it starts empty.
     * onBackPressed compares storagePath with it to decide whether the card root has been reached.
     */
    private String removableSDCardPath = "";
    private boolean unzipDirectClick = false;

    /**
     * Starts loading one interstitial. Loading is asynchronous, so callers that show
     * mInterstitialAd and then call loadAd show the ad loaded earlier and request the next one.
     * mInterstitialAd is null only before the first load completes or after a load or show
     * failure, and callers skip the ad then.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.inter_stitail_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The ad is kept so that later completion handlers can show it. The
                        // full-screen callback is attached here because it belongs to this
                        // particular ad object.
                        mInterstitialAd = interstitialAd;
                        Log.i("TAG", "onAdLoaded");
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        Log.d("TAG", "The ad was dismissed.");
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        mInterstitialAd = null;
                                        Log.d("TAG", "The ad failed to show.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("TAG", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });


    }

    /**
     * Builds the screen in a fixed order: layout, ad SDK, views, drawer, ads, then storage access.
     * The folder is listed only when access is already held. Otherwise a permission prompt
     * appears, and its result relaunches the activity through onActivityResult or
     * onRequestPermissionsResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The completion listener is empty, so the banner and interstitial requests below are
        // issued without waiting for initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // This configuration applies to every later ad request, so it must be set before loadAd
        // and the banner request.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Collections.singletonList("Type Test Device ID"))
                        .build();
        MobileAds.setRequestConfiguration(configuration);


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mListView = findViewById(R.id.list1);
        paste = findViewById(R.id.pasteBtn);
        cancel = findViewById(R.id.cancelBtn);
        layout = findViewById(R.id.copyPastLayout);
        drawer = findViewById(R.id.drawer_layout);
        mainStorageTypeTxt = findViewById(R.id.mainStorageTypeTxt);
        mainStoragePath = findViewById(R.id.mainStoragePath);
        navigationView = findViewById(R.id.nav_view);
        // Called after the toolbar, drawer, navigation view and storage labels are found, because
        // the toggle and the item listener capture those fields.
        LoadNavigationDrawer();

        // Long clicks are turned off on the list here and again after every refresh.
        mListView.setLongClickable(false);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        loadAd();


        // On Android 11 and above, broad file access needs the all-files permission granted from a
        // system settings screen rather than a runtime prompt. The dialog is not cancelable, so
        // the user either opens settings or leaves the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                new AlertDialog.Builder(this)
                        .setIcon(R.drawable.ic_rate_dialog)
                        .setTitle(R.string.grant_permission)
                        .setMessage(R.string.app_need_permission)
                        .setCancelable(false)
                        .setPositiveButton(R.string.go_to_settings, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                try {
                                    // Opens the settings page for this package only. Request code
                                    // 2296 brings the answer back to onActivityResult.
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setData(Uri.parse(String.format("package:%s",
                                            getApplicationContext().getPackageName())));
                                    startActivityForResult(intent, 2296);
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    // Falls back to the all-apps access list when the per-package
                                    // screen cannot be started.
                                    Intent intent = new Intent();
                                    intent.setAction(Settings
                                            .ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                                    startActivityForResult(intent, 2296);
                                    dialog.dismiss();
                                }
                            }
                        })
                        .setNegativeButton(R.string.exit_dialog, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .show();
            } else {
                // storagePath is the folder being browsed. onlyMainPath stays on the primary root.
                GlobalVariables.storagePath = externalStorageDirectory.toString();
                GlobalVariables.onlyMainPath = externalStorageDirectory.toString();
                StartExecutorTask();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.e("greater than 23", "true");
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                GlobalVariables.storagePath = externalStorageDirectory.toString();
                GlobalVariables.onlyMainPath = externalStorageDirectory.toString();
                StartExecutorTask();
            }
        } else {
            // Below Android 6 the manifest permission is granted at install, so listing starts at
            // once.
            Log.e("less than 23", "true");
            GlobalVariables.storagePath = externalStorageDirectory.toString();
            GlobalVariables.onlyMainPath = externalStorageDirectory.toString();
            StartExecutorTask();
        }

    }

    /**
     * Connects the navigation drawer to the toolbar and handles its items: support email, home,
     * privacy page and removable card.
     */
    private void LoadNavigationDrawer() {
        @SuppressLint("RestrictedApi") ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(actionBarDrawerToggle);
        // syncState makes the toolbar icon match whether the drawer is open.
        actionBarDrawerToggle.syncState();
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeAsUpIndicator(R.drawable.ic_menu);
            ab.setDisplayHomeAsUpEnabled(true);
        }

        if (navigationView != null) {
            navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case R.id.nav_email:
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " Galaxy Support");
                            intent.putExtra(Intent.EXTRA_TEXT, " ");
                            startActivity(Intent.createChooser(intent, "Send Email"));
                            break;
                        case R.id.nav_home_drawer:
                            // The drawer is opened here and closed again at the end of this
                            // listener. The visible result is the primary root, listed with its
                            // name as the path label.
                            drawer.openDrawer(Gravity.START);
                            GlobalVariables.storagePath = Environment.getExternalStorageDirectory().getPath();
                            mainStorageTypeTxt.setText(getResources().getString(R.string.storage));
                            String pathName = new File(GlobalVariables.storagePath).getName();
                            mainStoragePath.setText(pathName);
                            ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
                            break;
                        case R.id.nav_privacy:
                            String url = "https://privacy.example/p/apps-privacy-policy.html";
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                            break;
                        case R.id.nav_sd_card:
                            // getExternalStorageDirectories must run first. It reports whether a
                            // removable card was found and also writes removableSDCardPath, which
                            // the next line reads.
                            if (getExternalStorageDirectories()) {
                                GlobalVariables.storagePath = removableSDCardPath;
                                mainStorageTypeTxt.setText(getResources().getString(R.string.sd_card));
                                String pathNameSD = new File(GlobalVariables.storagePath).getName();
                                mainStoragePath.setText(pathNameSD);
                                ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
                            } else {
                                Toasty.info(getApplicationContext(), R.string.no_sd_card, Toast.LENGTH_SHORT).show();
                            }
                    }

                    // Runs for every item, including the ones that launch another app, so the
                    // chosen item is marked and the drawer always closes.
                    menuItem.setChecked(true);
                    drawer.closeDrawers();
                    return true;
                }
            });
        }
    }

    /**
     * Fills GlobalVariables.combineFilesFoldersArray on a background thread. It then posts the
     * sorted listing of storagePath to the main thread, because views may only be changed there.
     */
    private void StartExecutorTask() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                //Background work here
                LoadAsyncTaskProcess();
                Log.e("background execute", "Done");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //UI Thread work here
                        ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
                        Log.e("post execute service", "Done");
                    }
                });
            }
        });
    }

    /**
     * Depth-first search below file. name must already be lower case, since each entry name is
     * lowered before the substring test, and dot-prefixed entries are searched too. Folders that
     * cannot be listed return null from listFiles and are skipped. Runs on the BatchOperations
     * worker thread and appends to searchList.
     */
    private void findFile(String name, File file) {
        File[] list = file.listFiles();
        if (list != null)
            for (File fil : list) {
                if (fil.getName().toLowerCase().contains(name)) {
                    searchList.add(fil.getPath());
                    // This check follows a match, so it ends only the loop over the current
                    // folder. Folders higher up keep scanning, and each folder visited afterwards
                    // can still add one more path before it stops.
                    if (searchList.size() > 250) {
                        break;
                    }
                }
                if (fil.isDirectory()) {
                    findFile(name, fil);
                }
            }
    }

    /**
     * Builds the unsorted listing of storagePath as full path strings: visible directories, then
     * visible files. An unreadable or missing folder gives an empty array.
     */
    private void LoadAsyncTaskProcess() {
        File pathSend = new File(GlobalVariables.storagePath);
        File[] path = pathSend.listFiles();
        List<File> pathDirectries = new ArrayList<>();
        List<File> pathFiles = new ArrayList<>();
        if (path != null) {
            for (File file : path) {
                // A dot-prefixed directory fails this test and reaches the else, where the same
                // dot test drops it. Hidden folders and hidden files are therefore both left out.
                if (file.isDirectory() && !file.getName().startsWith(".")) {
                    pathDirectries.add(file);
                } else {
                    if (!file.getName().startsWith(".")) {
                        pathFiles.add(file);
                    }
                }
            }
            pathDirectries.addAll(pathFiles);
        }
        Log.e("total array size", "" + pathDirectries.size());
        combineArray = new String[pathDirectries.size()];
        for (int i = 0; i < pathDirectries.size(); i++) {
            combineArray[i] = String.valueOf(pathDirectries.get(i));
        }
        GlobalVariables.combineFilesFoldersArray = combineArray;
    }

    /**
     * Looks for a removable card root. The first pass uses the app's external files folders, one
     * per mounted volume, and mount output is parsed only if none qualifies. The surviving paths
     * are filtered by a name pattern; the last one left is stored in removableSDCardPath and true
     * is returned.
     */
    public boolean getExternalStorageDirectories() {
        addPath = false;
        List<String> results = new ArrayList<>();
        File[] externalDirs = getExternalFilesDirs(null);
        String internalRoot = Environment.getExternalStorageDirectory().getAbsolutePath().toLowerCase();
        for (File file : externalDirs) {
            // getExternalFilesDirs puts null in the array for a volume that is not currently
            // available.
            if (file == null) {
                continue;
            }
            // Cuts the app-specific suffix to get the volume root; for example,
            // /storage/abcd-1234/Android/data/pkg/files gives /storage/abcd-1234.
            String path = file.getPath().split("/Android")[0];
            removableSDCardPath = path;
            // Paths on the primary storage root are skipped. The test ignores letter case because
            // both sides are lowered.
            if (path.toLowerCase().startsWith(internalRoot)) {
                continue;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                addPath = Environment.isExternalStorageRemovable(file);
            } else {
                addPath = Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(file));
            }
            if (addPath) {
                results.add(path);
            }
        }
        if (results.isEmpty()) {
            StringBuilder output = new StringBuilder();
            try {
                // Fallback that asks the shell for mounted entries whose line contains
                // /dev/block/vold. If the process cannot be started or read, the error is printed
                // and output stays empty, so no path is added.
                final Process process = new ProcessBuilder().command("sh", "-c", "mount | grep /dev/block/vold").redirectErrorStream(true).start();
                process.waitFor();
                final InputStream is = process.getInputStream();
                final byte[] buffer = new byte[1024];
                int read;
                while ((read = is.read(buffer)) != -1) {
                    output.append(new String(buffer, 0, read));
                }
                is.close();
            } catch (final Exception e) {
                e.printStackTrace();
            }
            if (!output.toString().trim().isEmpty()) {
                String[] devicePoints = output.toString().split("\n");
                for (String voldPoint : devicePoints) {
                    // Keeps the third space-separated field of each output line as the mount
                    // point.
                    results.add(voldPoint.split(" ")[2]);
                }
            }
        }
        // On Android 6 and above, only paths ending in two groups of four hex digits joined by a
        // dash survive. Earlier versions keep paths containing ext or sdcard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < results.size(); ++i) {
                if (!results.get(i).toLowerCase().matches(".*[0-9a-f]{4}[-][0-9a-f]{4}")) {
                    Log.e("LOG_TAG", results.get(i) + " might not be extSDcard");
                    // Decrementing i after a removal keeps the index on the element that moved
                    // into the freed slot. With [a, b], removing a at i = 0 sets i to -1, the loop
                    // raises it to 0, and b is checked next.
                    results.remove(i--);
                }
            }
        } else {
            for (int i = 0; i < results.size(); ++i) {
                if (!results.get(i).toLowerCase().contains("ext") && !results.get(i).toLowerCase().contains("sdcard")) {
                    Log.e("LOG_TAG", results.get(i) + " might not be extSDcard");
                    results.remove(i--);
                }
            }
        }
        // Each remaining path overwrites removableSDCardPath, so with several survivors the last
        // one is used.
        String[] storageDirectories = new String[results.size()];
        for (int i = 0; i < results.size(); ++i) {
            storageDirectories[i] = results.get(i);
            removableSDCardPath = storageDirectories[i];
            Log.e("removable sd path", removableSDCardPath);
            addPath = true;
        }
        return addPath;
    }

    /**
     * With CLEAR_TOP and the standard launch mode, this instance is finished and a new one is
     * created. Its onCreate then finds the permission granted. A denial, or an interrupted request
     * with no results, closes the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            finish();
        }
    }

    /**
     * Shown when back is pressed at a storage root with nothing selected. The positive button
     * opens a rating page in whatever app handles the link and shows an error toast if none does.
     * The negative button closes the activity.
     */
    private void RatingDialog() {
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_rate_dialog)
                .setTitle(R.string.rate_app)
                .setMessage(R.string.please_rate)
                .setPositiveButton(R.string.rate_it, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.samsung.com/appquery/AppRating.as?appId=YOUR_APP_ID"));
                            startActivity(myIntent);
                        } catch (ActivityNotFoundException e) {
                            Toasty.error(MainActivity.this, R.string.google_play_support, Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(getString(R.string.exit_dialog), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * Handles back in three cases, depending on the folder being shown. At the primary root it
     * clears a pending selection or asks for a rating. Inside any other folder except the card
     * root it moves up one level and trims the path label. At the card root it behaves like the
     * primary root. Any exception, such as a NullPointerException from menu1 before the options
     * menu exists, falls back to the default back action and finishes.
     */
    @Override
    public void onBackPressed() {
        Log.e("backcheck", "clciked");
        try {
            current = GlobalVariables.storagePath;
            File back = new File(GlobalVariables.storagePath);
            parentPath = back.getParent();
            Log.e("current + sd card", current + "::" + removableSDCardPath);
            // The compare ignores case, so a path that differs from the primary root only in
            // letter case also counts as the root.
            if (current.equalsIgnoreCase(Environment.getExternalStorageDirectory().getPath())) {
                menuOptionsMain();
                Log.e("TAG for CHECK", "All back internal");
                if (GlobalVariables.list.size() > 0) {
                    GlobalVariables.selectall = false;
                    longPress = false;
                    GlobalVariables.list.clear();
                    commingFromSelect = false;
                    if (layout.getVisibility() == View.VISIBLE) {
                        layout.setVisibility(View.GONE);
                    }
                } else {
                    RatingDialog();
                }

                ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
                Log.e("condition chk", "Main back");
            } else if (!current.equalsIgnoreCase(removableSDCardPath)) {
                File path = new File(GlobalVariables.storagePath);
                GlobalVariables.storagePath = path.getParent();
                if (GlobalVariables.storagePath != null) {
                    File main = new File(GlobalVariables.storagePath);
                    String getPathOnly = main.getPath();
                    String name = "";
                    // The row click handler builds the label as segments joined with " / ", so
                    // cutting at the last slash drops the folder just left. For example, "DCIM /
                    // Camera" becomes "DCIM " with the separator's leading space kept. The label
                    // is trimmed only when the new folder can be read, and cleared when it is the
                    // primary root.
                    int lastSlashIndex = mainStoragePath.getText().toString().lastIndexOf("/");
                    if (lastSlashIndex != -1) {
                        name = mainStoragePath.getText().toString().substring(0, lastSlashIndex);
                    }
                    if (main.canRead()) {
                        mainStoragePath.setText(name);
                    }
                    if (getPathOnly.equalsIgnoreCase(Environment.getExternalStorageDirectory().getPath())) {
                        mainStoragePath.setText("");
                    }
                }
                Log.e("TAG for CHECK", "for non removable");
                Log.e("copy size back", "" + GlobalVariables.listForOptionMenuCopies);
                // Errors here, such as a null parent at the filesystem root, are printed and the
                // activity stays open.
                try {
                    menuOptionsMain();
                    GlobalVariables.selectall = false;
                    longPress = false;
                    ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
                    Log.e("set backpath", parentPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // At the card root, back makes the same selection-or-rating choice as at the
                // primary root, then lists the card root again.
                Log.e("TAG for CHECK", "All Back removable");
                menuOptionsMain();
                if (GlobalVariables.list.size() > 0) {
                    GlobalVariables.selectall = false;
                    longPress = false;
                    GlobalVariables.list.clear();
                    commingFromSelect = false;
                    if (layout.getVisibility() == View.VISIBLE) {
                        layout.setVisibility(View.GONE);
                    }
                } else {
                    RatingDialog();
                }

                ListRefreshNotifyDataSetChange(removableSDCardPath, false, true);
                Log.e("condition chk", "Main back");
            }
        } catch (Exception e) {
            e.printStackTrace();
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Menu for plain browsing: the selection actions are hidden, and create, select all, sort,
     * show hidden and search are shown. It needs menu1, which exists only after
     * onCreateOptionsMenu has run.
     */
    private void menuOptionsMain() {
        menu1.findItem(R.id.item_delete).setVisible(false);
        menu1.findItem(R.id.item_copy).setVisible(false);
        menu1.findItem(R.id.item_move).setVisible(false);
        menu1.findItem(R.id.item_send).setVisible(false);
        menu1.findItem(R.id.item_clear_select).setVisible(false);
        menu1.findItem(R.id.item_file).
                setVisible(true);
        menu1.findItem(R.id.item_select_all).setVisible(true);
        menu1.findItem(R.id.item_sort).setVisible(true);
        menu1.findItem(R.id.item_show).setVisible(true);
        menu1.findItem(R.id.item_search).setVisible(true);
    }

    /**
     * Pauses the banner with the activity; onResume resumes it, as the ads library expects.
     */
    @Override
    protected void onPause() {
        if (mAdView != null) {
            mAdView.pause();
            Log.e("banner pause", "here");
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            Log.e("banner resumed", "here");
            mAdView.resume();
        }
    }

    /**
     * Cancels a running task with interruption before the activity goes away, and destroys the
     * banner to release it.
     */
    @Override
    protected void onDestroy() {
        if (batchOperations != null) {
            batchOperations.cancel(true);
            Log.e("operate destroyed", "here");
        }
        if (mAdView != null) {
            mAdView.destroy();
            Log.e("banner destroyed", "here");
        }
        super.onDestroy();
    }

    /**
     * Menu while a paste is pending after an option-menu copy or move. The item actions and search
     * are hidden, and create and select all are still shown. Sort and show hidden are left as they
     * were.
     */
    private void menuOptionsWhenItemSelectedThroughOptionMenu() {
        menu1.findItem(R.id.item_delete).setVisible(false);
        menu1.findItem(R.id.item_copy).setVisible(false);
        menu1.findItem(R.id.item_move).setVisible(false);
        menu1.findItem(R.id.item_send).setVisible(false);
        menu1.findItem(R.id.item_file).setVisible(true);
        menu1.findItem(R.id.item_select_all).setVisible(true);
        menu1.findItem(R.id.item_search).setVisible(false);
        menu1.findItem(R.id.item_clear_select).setVisible(false);
    }

    /**
     * Keeps the inflated menu in menu1, which every menu helper and handler in this class uses. It
     * then shows only the browsing items and checks the sort item that matches the saved SORTING
     * value.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu1 = menu;
        getMenuInflater().inflate(R.menu.my_menu, menu);
        menu1.findItem(R.id.item_clear_select).setVisible(false);
        MenuItem copyItem = menu1.findItem(R.id.item_copy);
        copyItem.setVisible(false);
        MenuItem moveItem = menu1.findItem(R.id.item_move);
        moveItem.setVisible(false);
        MenuItem delete = menu1.findItem(R.id.item_delete);
        delete.setVisible(false);
        MenuItem send = menu1.findItem(R.id.item_send);
        send.setVisible(false);
        menu1.findItem(R.id.item_file).setVisible(true);
        MenuItem selectAll = menu1.findItem(R.id.item_select_all);
        selectAll.setVisible(true);
        MenuItem home = menu1.findItem(R.id.item_home);
        home.setVisible(true);
        MenuItem showFiles = menu1.findItem(R.id.item_show);
        showFiles.setVisible(true);
        MenuItem sort = menu1.findItem(R.id.item_sort);
        sort.setVisible(true);

        SharedPreferences prefs = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        // Values map to items as follows: a_to_z and z_to_a go to the name items,
        // modified_new_first to sort_by_date_ascending, modified_old_first to
        // sort_by_date_descending, size_large_first to sort_by_size_ascending and size_small_first
        // to sort_by_size_descending. Any other value, including the default, checks name
        // ascending, which matches the default branch of the list sort.
        String sorting_choice = prefs.getString("SORTING", "");
        if (sorting_choice != null) {
            Log.e("sort", sorting_choice);
            if (sorting_choice.equalsIgnoreCase("a_to_z")) {
                menu1.findItem(R.id.sort_by_name_ascending).setChecked(true);
            } else if (sorting_choice.equalsIgnoreCase("z_to_a")) {
                menu1.findItem(R.id.sort_by_name_descending).setChecked(true);
            } else if (sorting_choice.equalsIgnoreCase("modified_new_first")) {
                menu1.findItem(R.id.sort_by_date_ascending).setChecked(true);
            } else if (sorting_choice.equalsIgnoreCase("modified_old_first")) {
                menu1.findItem(R.id.sort_by_date_descending).setChecked(true);
            } else if (sorting_choice.equalsIgnoreCase("size_large_first")) {
                menu1.findItem(R.id.sort_by_size_ascending).setChecked(true);
            } else if (sorting_choice.equalsIgnoreCase("size_small_first")) {
                menu1.findItem(R.id.sort_by_size_descending).setChecked(true);
            } else {
                menu1.findItem(R.id.sort_by_name_ascending).setChecked(true);
            }
        } else {
            menu1.findItem(R.id.sort_by_name_ascending).setChecked(true);
        }
        return true;
    }

    /**
     * Dispatches on the item's title, compared with localized strings while ignoring case, not on
     * item ids. The tests are independent ifs, so every branch whose string equals the title runs,
     * and true is always returned.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the create dialogs use this, and only through getParent(), which gives back
        // storagePath itself. A title of New in /storage/emulated/0/DCIM gives
        // /storage/emulated/0/DCIM/New, whose parent is the DCIM folder.
        String sdPath = GlobalVariables.storagePath + "/" + item.getTitle();
        showHiddenOption = false;
        // Home lists the primary root but leaves the path label unchanged.
        if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.home))) {
            GlobalVariables.storagePath = Environment.getExternalStorageDirectory().getPath();
            ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
        }
        // Each sort branch resets the menu to browsing, checks its own item and unchecks the other
        // five, stores its key, then refreshes. apply() updates the in-memory preferences at once
        // and writes to disk later. The refresh that reads SORTING right after therefore already
        // sees the new value.
        if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.sort_by_name_ascending))) {
            menu1.findItem(R.id.item_delete).setVisible(false);
            menu1.findItem(R.id.item_copy).setVisible(false);
            menu1.findItem(R.id.item_move).setVisible(false);
            menu1.findItem(R.id.item_send).setVisible(false);
            menu1.findItem(R.id.item_clear_select).setVisible(false);
            menu1.findItem(R.id.item_file).setVisible(true);
            menu1.findItem(R.id.item_select_all).setVisible(true);
            menu1.findItem(R.id.sort_by_name_ascending).setChecked(true);
            menu1.findItem(R.id.sort_by_size_descending).setChecked(false);
            menu1.findItem(R.id.sort_by_size_ascending).setChecked(false);
            menu1.findItem(R.id.sort_by_date_ascending).setChecked(false);
            menu1.findItem(R.id.sort_by_date_descending).setChecked(false);
            menu1.findItem(R.id.sort_by_name_descending).setChecked(false);

            //Saving sorting choice
            SharedPreferences prefs = getSharedPreferences("MySharedPref", MODE_PRIVATE);
            SharedPreferences.Editor myEdit = prefs.edit();
            myEdit.putString("SORTING", "a_to_z");
            myEdit.apply();

            ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
        }
        // Stores z_to_a, which the refresh sorts with sortByNameReverse.
        if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.sort_by_name_descending))) {
            menu1.findItem(R.id.item_delete).setVisible(false);
            menu1.findItem(R.id.item_copy).setVisible(false);
            menu1.findItem(R.id.item_move).setVisible(false);
            menu1.findItem(R.id.item_send).setVisible(false);
            menu1.findItem(R.id.item_clear_select).setVisible(false);
            menu1.findItem(R.id.item_file).setVisible(true);
            menu1.findItem(R.id.item_select_all).setVisible(true);
            menu1.findItem(R.id.sort_by_name_descending).setChecked(true);
            menu1.findItem(R.id.sort_by_size_descending).setChecked(false);
            menu1.findItem(R.id.sort_by_size_ascending).setChecked(false);
            menu1.findItem(R.id.sort_by_date_ascending).setChecked(false);
            menu1.findItem(R.id.sort_by_date_descending).setChecked(false);
            menu1.findItem(R.id.sort_by_name_ascending).setChecked(false);
            //Saving sorting choice
            SharedPreferences prefs = getSharedPreferences("MySharedPref", MODE_PRIVATE);
            SharedPreferences.Editor myEdit = prefs.edit();
            myEdit.putString("SORTING", "z_to_a");
            myEdit.apply();

            ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
        }
        // This item stores modified_new_first, which the refresh sorts with sortByDateReverse.
        if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.sort_by_date_ascending))) {
            menu1.findItem(R.id.item_delete).setVisible(false);
            menu1.findItem(R.id.item_copy).setVisible(false);
            menu1.findItem(R.id.item_move).setVisible(false);
            menu1.findItem(R.id.item_send).setVisible(false);
            menu1.findItem(R.id.item_clear_select).setVisible(false);
            menu1.findItem(R.id.item_file).setVisible(true);
            menu1.findItem(R.id.item_select_all).setVisible(true);
            menu1.findItem(R.id.sort_by_date_ascending).setChecked(true);
            menu1.findItem(R.id.sort_by_size_descending).setChecked(false);
            menu1.findItem(R.id.sort_by_size_ascending).setChecked(false);
            menu1.findItem(R.id.sort_by_date_descending).setChecked(false);
            menu1.findItem(R.id.sort_by_name_ascending).setChecked(false);
            menu1.findItem(R.id.sort_by_name_descending).setChecked(false);
            //Saving sorting choice
            SharedPreferences prefs = getSharedPreferences("MySharedPref", MODE_PRIVATE);
            SharedPreferences.Editor myEdit = prefs.edit();
            myEdit.putString("SORTING", "modified_new_first");
            myEdit.apply();

            ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
        }
        // Stores modified_old_first, which is sorted with sortByDate.
        if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.sort_by_date_descending))) {
            menu1.findItem(R.id.item_delete).setVisible(false);
            menu1.findItem(R.id.item_copy).setVisible(false);
            menu1.findItem(R.id.item_move).setVisible(false);
            menu1.findItem(R.id.item_send).setVisible(false);
            menu1.findItem(R.id.item_clear_select).setVisible(false);
            menu1.findItem(R.id.item_file).setVisible(true);
            menu1.findItem(R.id.item_select_all).setVisible(true);
            menu1.findItem(R.id.sort_by_date_descending).setChecked(true);
            menu1.findItem(R.id.sort_by_size_descending).setChecked(false);
            menu1.findItem(R.id.sort_by_size_ascending).setChecked(false);
            menu1.findItem(R.id.sort_by_date_ascending).setChecked(false);
            menu1.findItem(R.id.sort_by_name_ascending).setChecked(false);
            menu1.findItem(R.id.sort_by_name_descending).setChecked(false);
            //Saving sorting choice
            SharedPreferences prefs = getSharedPreferences("MySharedPref", MODE_PRIVATE);
            SharedPreferences.Editor myEdit = prefs.edit();
            myEdit.putString("SORTING", "modified_old_first");
            myEdit.apply();

            ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
        }
        // This item stores size_large_first, which is sorted with sortBySizeReverse.
        if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.sort_by_size_ascending))) {
            menu1.findItem(R.id.item_delete).setVisible(false);
            menu1.findItem(R.id.item_copy).setVisible(false);
            menu1.findItem(R.id.item_move).setVisible(false);
            menu1.findItem(R.id.item_send).setVisible(false);
            menu1.findItem(R.id.item_clear_select).setVisible(false);
            menu1.findItem(R.id.item_file).setVisible(true);
            menu1.findItem(R.id.item_select_all).setVisible(true);
            menu1.findItem(R.id.sort_by_size_ascending).setChecked(true);
            menu1.findItem(R.id.sort_by_size_descending).setChecked(false);
            menu1.findItem(R.id.sort_by_date_descending).setChecked(false);
            menu1.findItem(R.id.sort_by_date_ascending).setChecked(false);
            menu1.findItem(R.id.sort_by_name_ascending).setChecked(false);
            menu1.findItem(R.id.sort_by_name_descending).setChecked(false);
            //Saving sorting choice
            SharedPreferences prefs = getSharedPreferences("MySharedPref", MODE_PRIVATE);
            SharedPreferences.Editor myEdit = prefs.edit();
            myEdit.putString("SORTING", "size_large_first");
            myEdit.apply();

            ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
        }

        // Stores size_small_first, which is sorted with sortBySize.
        if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.sort_by_size_descending))) {
            menu1.findItem(R.id.item_delete).setVisible(false);
            menu1.findItem(R.id.item_copy).setVisible(false);
            menu1.findItem(R.id.item_move).setVisible(false);
            menu1.findItem(R.id.item_send).setVisible(false);
            menu1.findItem(R.id.item_clear_select).setVisible(false);
            menu1.findItem(R.id.item_file).setVisible(true);
            menu1.findItem(R.id.item_select_all).setVisible(true);
            menu1.findItem(R.id.sort_by_size_descending).setChecked(true);
            menu1.findItem(R.id.sort_by_size_ascending).setChecked(false);
            menu1.findItem(R.id.sort_by_date_descending).setChecked(false);
            menu1.findItem(R.id.sort_by_date_ascending).setChecked(false);
            menu1.findItem(R.id.sort_by_name_ascending).setChecked(false);
            menu1.findItem(R.id.sort_by_name_descending).setChecked(false);
            //Saving sorting choice
            SharedPreferences prefs = getSharedPreferences("MySharedPref", MODE_PRIVATE);
            SharedPreferences.Editor myEdit = prefs.edit();
            myEdit.putString("SORTING", "size_small_first");
            myEdit.apply();

            ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
        }


        // Create asks for a kind first: positive makes a folder, negative a text file, and neutral
        // cancels. Each kind then opens its own name dialog.
        if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.createNew))) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setIcon(R.drawable.ic_new_folder);
            dialog.setTitle(getResources().getString(R.string.createNew));
            dialog.setCancelable(true);
            dialog.setPositiveButton(getResources().getString(R.string.folder),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            final EditText input = new EditText(MainActivity.this);
                            input.setHint(R.string.folderName);
                            AlertDialog.Builder dialogNewFolder = new AlertDialog.Builder(MainActivity.this);
                            dialogNewFolder.setIcon(R.drawable.ic_new_folder);
                            dialogNewFolder.setTitle(getResources().getString(R.string.newFolderTitle));
                            dialogNewFolder.setCancelable(true);
                            dialogNewFolder.setView(input);
                            dialogNewFolder
                                    .setPositiveButton(
                                            getResources().getString(R.string.folder),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int id) {
                                                    String name = input.getText().toString();
                                                    File myFolder = new File(sdPath);
                                                    String myfolderpath = myFolder.getParent();
                                                    File totalPath = new File(myfolderpath + "/");
                                                    File file = new File(totalPath.toString());
                                                    Log.e("totalpath", totalPath.getPath());

                                                    // An empty name is rejected before any disk change.
                                                    // A name with a slash creates nested folders, since
                                                    // mkdirs makes every missing parent; for example,
                                                    // a/b creates a and then a/b.
                                                    if (name.equals("")) {
                                                        Toasty.warning(getApplicationContext(), R.string.enter_folder_name, Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                    // If the current folder itself no longer exists,
                                                    // mkdirs recreates that folder rather than the named
                                                    // one, and it is listed. Otherwise the named child
                                                    // is created unless something of that name is
                                                    // already there.
                                                    if (!totalPath.exists()) {
                                                        boolean makeDirectory = totalPath.mkdirs();
                                                        if (makeDirectory) {
                                                            Toasty.success(MainActivity.this, R.string.folder_created_success, Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            Toasty.error(MainActivity.this, R.string.failed_create, Toast.LENGTH_SHORT).show();
                                                        }
                                                        ListRefreshNotifyDataSetChange(totalPath.toString(), false, true);
                                                    } else {
                                                        File myFolder1 = new File(file + "/" + name);
                                                        if (!myFolder1.exists()) {

                                                            boolean makeFile = myFolder1.mkdirs();
                                                            if (makeFile) {
                                                                Toasty.success(MainActivity.this, R.string.folder_created_success, Toast.LENGTH_SHORT).show();
                                                            } else {
                                                                Toasty.error(MainActivity.this, R.string.failed_create, Toast.LENGTH_SHORT).show();
                                                            }
                                                            ListRefreshNotifyDataSetChange(totalPath.toString(), false, true);
                                                        } else {
                                                            Toasty.info(MainActivity.this, R.string.folder_exists, Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }
                                            });
                            dialogNewFolder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
                                }
                            });
                            AlertDialog alertDialog = dialogNewFolder.create();
                            alertDialog.show();
                        }
                    });

            dialog.setNegativeButton(getResources().getString(R.string.newFile),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            final EditText input = new EditText(MainActivity.this);
                            input.setHint(R.string.fileName);
                            AlertDialog.Builder dialogNewFile = new AlertDialog.Builder(MainActivity.this);
                            dialogNewFile.setIcon(R.drawable.ic_new_file);
                            dialogNewFile.setTitle(getResources().getString(R.string.newFileTitle));
                            dialogNewFile.setCancelable(true);
                            dialogNewFile.setView(input);
                            dialogNewFile
                                    .setPositiveButton(
                                            getResources().getString(R.string.newFile),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int id) {
                                                    // The typed name always gets .txt appended, so notes
                                                    // becomes notes.txt in the current folder. Write
                                                    // errors land in the catch and show the failure
                                                    // toast.
                                                    String name = input.getText().toString();
                                                    File myFolder = new File(sdPath);
                                                    String myfolderpath = myFolder.getParent();
                                                    File totalPath = new File(myfolderpath + "/");
                                                    File file = new File(totalPath.toString());
                                                    try {
                                                        if (name.equals("")) {
                                                            Toasty.warning(getApplicationContext(), R.string.enter_file_name, Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            File newTextFile = new File(file, name + ".txt");
                                                            FileWriter writer = new FileWriter(newTextFile);
                                                            writer.append("");
                                                            writer.flush();
                                                            writer.close();
                                                            Toasty.success(MainActivity.this, R.string.file_created, Toast.LENGTH_SHORT).show();
                                                            ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
                                                        }

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        Toasty.error(MainActivity.this, R.string.failed_create, Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                            dialogNewFile.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alertDialog = dialogNewFile.create();
                            alertDialog.show();
                        }
                    });

            dialog.setNeutralButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // if this button is clicked, just close
                    // the dialog box and do nothing
                    dialog.cancel();
                }
            });
            AlertDialog alertDialog = dialog.create();
            alertDialog.show();
        }
        // Clear selection leaves selection mode. The browsing menu comes back, select-all is off,
        // the selection list is emptied, and the list is redrawn without selection display.
        if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.clearAll))) {
            menu1.findItem(R.id.item_delete).setVisible(false);
            menu1.findItem(R.id.item_copy).setVisible(false);
            menu1.findItem(R.id.item_move).setVisible(false);
            menu1.findItem(R.id.item_send).setVisible(false);
            menu1.findItem(R.id.item_clear_select).setVisible(false);
            menu1.findItem(R.id.item_file).setVisible(true);
            menu1.findItem(R.id.item_select_all).setVisible(true);
            menu1.findItem(R.id.item_sort).setVisible(true);
            menu1.findItem(R.id.item_show).setVisible(true);
            menu1.findItem(R.id.item_search).setVisible(true);
            GlobalVariables.selectall = false;
            longPress = false;
            GlobalVariables.list.clear();
            commingFromSelect = false;
            ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
        }
        if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.showHidden))) {

            // Reached only after a successful Hide. showFiles is raised just for the first
            // refresh, so the rename pass runs once and every dot-prefixed entry in the current
            // folder becomes visible, not only those hidden by this activity. The refresh after
            // the if lists the folder again in either case.
            if (filesHidden) {
                filesHidden = false;
                showFiles = true;
                Toasty.success(this, R.string.hidder_files_shown, Toast.LENGTH_SHORT).show();
                ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
                showFiles = false;
            } else {
                Toasty.success(this, R.string.no_hidden_found, Toast.LENGTH_SHORT).show();
            }
            ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
        }
        // Asks for a query and runs the search in BatchOperations. The query is lowered to match
        // findFile's lower-cased names, and the search starts at the current folder rather than
        // the root. An empty query only shows a warning.
        if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.search))) {
            final EditText input = new EditText(this);
            input.setHint(R.string.search_msg);
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setIcon(R.drawable.ic_search);
            dialog.setTitle(getResources().getString(R.string.search));
            dialog.setCancelable(true);
            dialog.setMessage("\n");
            dialog.setView(input);
            dialog.setPositiveButton(getResources().getString(R.string.search), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    searchItemName = input.getText().toString().toLowerCase();
                    if (!searchItemName.isEmpty()) {
                        searchComplete = true;
                        batchOperations = new BatchOperations();
                        batchOperations.execute();
                    } else {
                        Toasty.warning(MainActivity.this, R.string.type_search
                                , Toast.LENGTH_SHORT).show();
                    }
                    // This log runs right after execute(), before the background search has filled
                    // searchList.
                    Log.e("searchlist size", "" + searchList.size());
                }
            });
            AlertDialog alertDialog = dialog.create();
            alertDialog.show();
        }
        // Select all sets the global flag, so the refresh below fills GlobalVariables.list with
        // every listed path and hands selection display to the adapter.
        if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.selectAll))) {
            GlobalVariables.selectall = true;
            GlobalVariables.list.clear();
            longPress = true;
            menuWhenSelectOrSelectAllOptionPressed();
            ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, true, true);
        }
        // The option-menu move needs a selection and then shows the paste bar. The user opens the
        // destination folder, and paste moves every selected path into whatever storagePath is at
        // that moment. Cancel hides the bar and drops the selection.
        if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.move))) {
            longPress = false;
            if (GlobalVariables.list.isEmpty()) {
                Toasty.warning(this,
                        getResources().getString(R.string.selectItemToMove), Toast.LENGTH_SHORT, true).show();
            } else {
                GlobalVariables.selectall = false;
                ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
                menuOptionsWhenItemSelectedThroughOptionMenu();
                layout.setVisibility(View.VISIBLE);
                cancel.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        longPress = true;
                        menu1.findItem(R.id.item_file).setVisible(true);
                        menu1.findItem(R.id.item_select_all).setVisible(true);
                        menu1.findItem(R.id.item_search).setVisible(true);
                        menu1.findItem(R.id.item_show).setVisible(true);
                        menu1.findItem(R.id.item_clear_select).setVisible(false);
                        layout.setVisibility(View.GONE);
                        GlobalVariables.list.clear();
                        showHiddenOption = true;
                        ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
                    }
                });
                paste.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {

                        // Both arms start a fresh task because an AsyncTask can run only once, and
                        // a task still held is cancelled first. The mode flag is set before
                        // execute() so that doInBackground reads it.
                        if (batchOperations != null) {
                            Log.e("batch operation move", "not null");
                            batchOperations.cancel(true);

                            batchOperations = new BatchOperations();
                            moveOptionMenu = true;
                            batchOperations.execute();
                        } else {
                            Log.e("batch operation move", "null");
                            batchOperations = new BatchOperations();
                            moveOptionMenu = true;
                            batchOperations.execute();
                        }
                        menu1.findItem(R.id.item_file).setVisible(true);
                        menu1.findItem(R.id.item_select_all).setVisible(true);
                        menu1.findItem(R.id.item_search).setVisible(true);
                        menu1.findItem(R.id.item_show).setVisible(true);
                        menu1.findItem(R.id.item_clear_select).setVisible(false);
                        // The bar closes at once; onPostExecute reports the outcome later.
                        longPress = true;
                        layout.setVisibility(View.GONE);
                        showHiddenOption = true;
                    }
                });
            }
        }
        // The option-menu copy follows the same paste-bar flow as move. The selection is also
        // appended to listForOptionMenuCopies, while the paste itself reads GlobalVariables.list.
        if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.copy))) {
            longPress = false;
            if (GlobalVariables.list.isEmpty()) {
                Toasty.warning(this,
                        getResources().getString(R.string.selectItemToCopy), Toast.LENGTH_SHORT, true).show();
            } else {
                GlobalVariables.selectall = false;
                Log.e("copy list size", "" + GlobalVariables.list.size());
                menuOptionsWhenItemSelectedThroughOptionMenu();
                GlobalVariables.listForOptionMenuCopies.addAll(GlobalVariables.list);
                Log.e("copy size after copy", "" + GlobalVariables.listForOptionMenuCopies.size());
                ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
                layout.setVisibility(View.VISIBLE);
                cancel.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        longPress = true;
                        menu1.findItem(R.id.item_file).setVisible(true);
                        menu1.findItem(R.id.item_select_all).setVisible(true);
                        menu1.findItem(R.id.item_search).setVisible(true);
                        menu1.findItem(R.id.item_show).setVisible(true);
                        menu1.findItem(R.id.item_clear_select).setVisible(false);
                        layout.setVisibility(View.GONE);
                        GlobalVariables.list.clear();
                        showHiddenOption = true;
                        ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
                    }
                });
                paste.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (batchOperations != null) {
                            Log.e("batch operation", "not null");
                            batchOperations.cancel(true);
                            batchOperations = new BatchOperations();
                            copyOptionMenu = true;
                            batchOperations.execute();
                        } else {
                            Log.e("batch operation", "null");
                            batchOperations = new BatchOperations();
                            copyOptionMenu = true;
                            batchOperations.execute();
                        }
                        longPress = true;
                        menu1.findItem(R.id.item_file).setVisible(true);
                        menu1.findItem(R.id.item_select_all).setVisible(true);
                        menu1.findItem(R.id.item_search).setVisible(true);
                        menu1.findItem(R.id.item_show).setVisible(true);
                        menu1.findItem(R.id.item_clear_select).setVisible(false);
                        layout.setVisibility(View.GONE);
                        showHiddenOption = true;
                    }
                });
            }
        }

        // The option-menu delete confirms in a dialog that cannot be dismissed by tapping outside.
        // Each selected path is removed with Operations.deleteDirectory on the main thread, and
        // one success anywhere is enough for the single ad and success toast. Cancel clears the
        // selection as well.
        if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.delete))) {
            if (GlobalVariables.list.isEmpty()) {
                Toasty.warning(this,
                        getResources().getString(R.string.selectItemToDelete), Toast.LENGTH_SHORT, true).show();
            } else {
                menuOptionsWhenItemSelectedThroughOptionMenu();
                final AlertDialog.Builder dialogBox = new AlertDialog.Builder(this);
                dialogBox.setIcon(R.drawable.ic_delete);
                dialogBox.setTitle(getResources().getString(R.string.delete));
                dialogBox.setMessage(getResources().getString(R.string.deleteWarning));
                dialogBox.setCancelable(false);
                dialogBox.setPositiveButton(getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Log.e("size in delete", "" + GlobalVariables.list.size());
                                for (String itemPath : GlobalVariables.list) {
                                    File path = new File(itemPath);
                                    boolean deleted = Operations.deleteDirectory(path);
                                    if (deleted) {
                                        deleteComplete = true;
                                    }
                                }
                                GlobalVariables.list.clear();
                                GlobalVariables.selectall = false;
                                commingFromSelect = false;
                                longPress = true;
                                // deleteComplete is reset before use, so the next batch starts
                                // with it false.
                                if (deleteComplete) {
                                    deleteComplete = false;
                                    if (mInterstitialAd != null) {
                                        mInterstitialAd.show(MainActivity.this);
                                        loadAd();
                                    } else {
                                        loadAd();
                                    }
                                    Toasty.success(getApplicationContext(), R.string.deleted_msg, Toast.LENGTH_SHORT).show();
                                }

                                ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
                            }
                        });
                dialogBox.setNegativeButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                GlobalVariables.list.clear();
                                GlobalVariables.selectall = false;
                                commingFromSelect = false;
                                ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
                            }
                        });

                AlertDialog dialog = dialogBox.create();
                dialog.show();
            }
        }
        if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.share_intent))) {
            if (GlobalVariables.list.isEmpty()) {
                Toasty.warning(this,
                        getResources().getString(R.string.selectItemToSend), Toast.LENGTH_SHORT).show();
            } else {
                menuOptionsMain();
                ArrayList<Uri> uris = new ArrayList<>();
                for (String itemPath : GlobalVariables.list) {
                    File path = new File(itemPath);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".providers", path);
                        uris.add(uri);
                    } else {
                        uris.add(Uri.fromFile(path));
                    }
                }

                Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("*/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                startActivity(Intent.createChooser(intent, getString(R.string.share_intent)));
                GlobalVariables.list.clear();
                commingFromSelect = false;
                longPress = true;
                ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
            }
        }
        return true;
    }

    /**
     * Rebuilds the list for pathToFolder. It optionally unhides entries, splits visible entries
     * into directories and files, sorts each group by the saved SORTING value, and installs a new
     * adapter and click handler. It does not change storagePath, so callers set that first. The
     * commingFromSelect parameter shadows the field and goes to the adapter. When listFiles
     * returns null, because the path is a file, missing or unreadable, nothing is changed and the
     * old list stays.
     */
    void ListRefreshNotifyDataSetChange(String pathToFolder, boolean commingFromSelect, boolean addLongClickListner) {
        File pathSend = new File(pathToFolder);
        File[] path = pathSend.listFiles();
        SharedPreferences prefs = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        String sorting_choice = prefs.getString("SORTING", "");
        if (sorting_choice != null) {
            Log.e("sort", sorting_choice);
        }
        if (mListView != null && path != null) {
            List<File> pathDirectries = new ArrayList<>();
            List<File> pathFiles = new ArrayList<>();
            // While showFiles is set, which only Show hidden does for its own refresh, every
            // dot-prefixed entry is renamed on disk without its leading dot, e.g. ".notes" becomes
            // "notes". This changes the file system, not just the view.
            if (showFiles) {
                for (File file : path) {
                    String oldPath = file.getPath();
                    String basePath = file.getParent();
                    String name = file.getName();
                    if (name.startsWith(".")) {
                        String newName = name.substring(1);
                        String newPath = basePath + "/" + newName;
                        File oldpath = new File(oldPath);
                        File newpath = new File(newPath);
                        boolean renameSuccess = oldpath.renameTo(newpath);
                        if (renameSuccess) {
                            Log.e("show file", "done");
                        } else {
                            Log.e("show file", "not done");
                        }
                    }
                }
            }
            // Each group is re-sorted after every add, so it is in the chosen order once the loop
            // ends. A sort that throws is printed and leaves the group as it was. Dot-prefixed
            // entries go into neither group.
            for (File file : path) {
                if (file.isDirectory() && !file.getName().startsWith(".")) {
                    pathDirectries.add(file);
                    if (sorting_choice != null) {
                        try {
                            switch (sorting_choice) {
                                case "z_to_a":
                                    Operations.sortByNameReverse(pathDirectries);
                                    break;
                                case "a_to_z":
                                    Operations.sortByName(pathDirectries);
                                    break;
                                case "modified_new_first":
                                    Operations.sortByDateReverse(pathDirectries);
                                    break;
                                case "modified_old_first":
                                    Operations.sortByDate(pathDirectries);
                                    break;
                                case "size_large_first":
                                    Operations.sortBySizeReverse(pathDirectries);
                                    break;
                                case "size_small_first":
                                    Operations.sortBySize(pathDirectries);
                                    break;
                                default:
                                    Operations.sortByName(pathDirectries);
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (!file.getName().startsWith(".")) {
                        pathFiles.add(file);
                        if (sorting_choice != null) {
                            try {
                                switch (sorting_choice) {
                                    case "z_to_a":
                                        Operations.sortByNameReverse(pathFiles);
                                        break;
                                    case "a_to_z":
                                        Operations.sortByName(pathFiles);
                                        break;
                                    case "modified_new_first":
                                        Operations.sortByDateReverse(pathFiles);
                                        break;
                                    case "modified_old_first":
                                        Operations.sortByDate(pathFiles);
                                        break;
                                    case "size_large_first":
                                        Operations.sortBySizeReverse(pathFiles);
                                        break;
                                    case "size_small_first":
                                        Operations.sortBySize(pathFiles);
                                        break;
                                    default:
                                        Operations.sortByName(pathFiles);
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            // Directories always come before files, whatever the sort key. With z_to_a, for
            // example, the order is folder b, folder a, file y, file x.
            pathDirectries.addAll(pathFiles);
            Log.e("total array size", "" + pathDirectries.size());
            combineArray = new String[pathDirectries.size()];
            for (int i = 0; i < pathDirectries.size(); i++) {
                combineArray[i] = String.valueOf(pathDirectries.get(i));
            }
            GlobalVariables.combineFilesFoldersArray = combineArray;

            if (combineArray != null) {
                // A new adapter is built each time, and the list scrolls back to listItemPosition.
                listAdapterMain = new ListAdapterMain(this, combineArray, commingFromSelect);
                mListView.setAdapter(listAdapterMain);
                mListView.setSmoothScrollbarEnabled(false);
                mListView.setScrollingCacheEnabled(false);
                mListView.setSelection(listItemPosition);
                MainActivity.this.registerForContextMenu(mListView);
                mListView.setLongClickable(false);

                // Under select-all, the selection is replaced by every path just listed, so it
                // follows the folder being shown.
                if (GlobalVariables.selectall) {
                    GlobalVariables.list.clear();
                    for (String s : combineArray) {
                        GlobalVariables.list.addAll(Collections.singleton(s));
                        Log.e("select all new", "" + s);
                    }
                }
                Log.e("selectall list click", "" + GlobalVariables.selectall);
            }
            // Each row carries its full path in the grid_item_labelHack view. Readable folders
            // extend the path label, and archives ending .zip or .rar ask before extracting into
            // the current folder. Anything else is stored in storagePath and passed to OpenFolder.
            // For a file this leaves storagePath naming that file until onActivityResult moves it
            // back to the parent.
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TextView txt = view.findViewById(R.id.grid_item_labelHack);
                    String itemPath = txt.getText().toString();
                    listItemPosition = position;
                    final File path = new File(itemPath);
                    String name = path.getName();
                    if (path.isDirectory() && path.canRead()) {
                        mainStoragePath.setText(mainStoragePath.getText() + " / " + name);
                    }
                    if (!path.isDirectory()) {
                        String ext = "";
                        if (name.lastIndexOf(".") >= 0) {
                            // ext is the text from the last dot on, lowered, so IMG.ZIP gives
                            // .zip. The test uses contains, so a longer extension starting with
                            // .zip or .rar also counts.
                            ext = name.substring(name.lastIndexOf(".")).toLowerCase().trim();
                            if (ext.contains(".zip") || ext.contains(".rar")) {

                                AlertDialog.Builder dialogBox = new AlertDialog.Builder(MainActivity.this);
                                dialogBox.setIcon(R.drawable.ic_archive);
                                dialogBox.setTitle(name);
                                dialogBox.setMessage(getResources().getString(R.string.archiveWarning));
                                dialogBox.setCancelable(true);
                                dialogBox.setPositiveButton(getResources().getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                unzipDirectClick = true;
                                                // source and unzipDirectClick select the
                                                // tap-to-extract branch of doInBackground, which
                                                // puts the archive's contents into the current
                                                // folder. The refresh here runs before extraction
                                                // ends, and onPostExecute refreshes again.
                                                source = path.getPath();

                                                batchOperations = new BatchOperations();
                                                batchOperations.execute();
                                                ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
                                            }
                                        });
                                dialogBox.setNegativeButton(getResources().getString(R.string.cancel),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });

                                AlertDialog dialog = dialogBox.create();
                                dialog.show();
                                Log.e("set ext", ext);
                            } else {
                                GlobalVariables.storagePath = itemPath;
                                openedItemPosition = position;
                                OpenFolder(new File(GlobalVariables.storagePath));
                            }
                        } else {
                            // A file name without any dot is opened the same way as a non-archive
                            // file.
                            GlobalVariables.storagePath = itemPath;
                            openedItemPosition = position;
                            OpenFolder(new File(GlobalVariables.storagePath));
                        }

                    } else {
                        GlobalVariables.storagePath = itemPath;
                        MainActivity.openedItemPosition = position;
                        OpenFolder(new File(GlobalVariables.storagePath));
                    }
                }
            });
        }
    }

    public void OpenFolder(File path) {
        if (path.isDirectory()) {
            Log.e("path is directory", "done");
            ListRefreshNotifyDataSetChange(path.toString(), false, true);
        } else if (path.isFile()) {
            Log.e("path is file", "done");
            Intent intent;
            File file = new File(path.getPath());
            MimeTypeMap map = MimeTypeMap.getSingleton();
            String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
            String type = map.getMimeTypeFromExtension(ext);
            if (type == null) {
                type = "*/*";
            }
            intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority is written out here, while sharing uses the package name plus
                // .providers. Both must name the same provider, which holds while the package name
                // equals this string.
                Uri uri = FileProvider.getUriForFile(this, "com.dordemex.filemanager.galaxy.providers", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(uri, type);
                setResult(Activity.RESULT_OK, intent);
            } else {
                Uri uri = Uri.fromFile(file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(uri, type);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                setResult(Activity.RESULT_OK, intent);
            }


            try {
                // Started for a result, so onActivityResult sees FileChooserRequest when the
                // viewer returns. If no app can handle the intent, the not-supported toast is
                // shown.
                startActivityForResult(Intent.createChooser(intent,
                        getString(R.string.open_with)), FileChooserRequest, Bundle.EMPTY);
                Log.e("file is opening", "done");
            } catch (ActivityNotFoundException e) {
                Toasty.info(this, R.string.fileNotSupported, Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles three request codes: 10 when the search screen returns, FileChooserRequest after a
     * file viewer, and 2296 after the all-files access screen. The three values differ, so at most
     * one of the separate ifs matches.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {

            // onPostExecute sets storagePath to the last search match. When that match is a file,
            // its folder is listed instead; for example, /storage/emulated/0/Music/song.mp3 lists
            // /storage/emulated/0/Music.
            File fileOrFolder = new File(GlobalVariables.storagePath);
            if (fileOrFolder.isFile()) {
                GlobalVariables.storagePath = fileOrFolder.getParent();
            }
            ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
            Log.e("onactivity ahead search", "called");
        }
        if (data != null) {
            Log.e("here", "done");
        }
        if (requestCode == FileChooserRequest) {
            Log.e("its inside", "data");
            // An ad is shown after each return from a viewer when one is loaded, and another is
            // requested.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
                loadAd();
            } else {
                loadAd();
            }
            // Only storagePath is stepped back. No refresh is needed, because opening a file never
            // changed the listing.
            File hitBack = new File(GlobalVariables.storagePath);
            if (hitBack.isFile()) {
                GlobalVariables.storagePath = hitBack.getParent();
            }
        }

        // Relaunches once access is granted, so onCreate runs again and finds it. Otherwise the
        // activity closes with a toast.
        if (requestCode == 2296) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Check it again
                if (Environment.isExternalStorageManager()) {
                    Log.e("r device called", "done");
                    startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                } else {
                    Toast.makeText(this, R.string.allow_permission_r,
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    }

    /**
     * Selection-mode menu: clear, copy, move, delete and send are shown, while select all, create,
     * search and show hidden are hidden. Clear selection is forced into the action bar so it stays
     * reachable.
     */
    private void menuWhenSelectOrSelectAllOptionPressed() {
        menu1.findItem(R.id.item_clear_select).setVisible(true);
        menu1.findItem(R.id.item_copy).setVisible(true);
        menu1.findItem(R.id.item_move).setVisible(true);
        menu1.findItem(R.id.item_delete).setVisible(true);
        menu1.findItem(R.id.item_send).setVisible(true);
        menu1.findItem(R.id.item_select_all).setVisible(false);
        menu1.findItem(R.id.item_file).setVisible(false);
        menu1.findItem(R.id.item_search).setVisible(false);
        menu1.findItem(R.id.item_show).setVisible(false);
        MenuItem clearSelect = menu1.findItem(R.id.item_clear_select);
        clearSelect.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        clearSelect.setVisible(true);
    }

    /**
     * Builds the context menu for the entry in contextItemPath, which must be set before the menu
     * opens. Directories lose send and extract. Archive files show extract and hide zip and rar.
     * Other files with an extension lose extract.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.close();
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        mListView.setLongClickable(false);
        inflater.inflate(R.menu.context_menu, menu);
        File path = new File(MainActivity.contextItemPath);
        menu.setHeaderTitle(path.getName());
        if (path.isDirectory()) {
            menu.setHeaderIcon(R.drawable.ic_launcher);
            menu.removeItem(R.id.context_send);
            menu.removeItem(R.id.context_extract);
        }
        String name = path.getName();
        String get = "";
        if (path.isFile()) {
            if (name.lastIndexOf(".") >= 0) {
                get = name.substring(name.lastIndexOf(".")).toLowerCase().trim();
                // Only .zip and .rar are tested on the extension. .7z and .cab are tested on the
                // whole name, so report.7z.txt also gets extract. A file name without a dot keeps
                // every inflated item.
                if (get.contains(".zip") || get.contains(".rar") || name.contains(".7z") || name.contains(".cab")) {
                    menu.findItem(R.id.context_extract).setVisible(true);
                    menu.findItem(R.id.context_zip).setVisible(false);
                    menu.findItem(R.id.context_rar).setVisible(false);
                    Log.e("set ext", get);
                } else {
                    menu.removeItem(R.id.context_extract);
                }
            }
        }

    }

    /**
     * Dispatches on the item title, as the options menu does. Copy and move return true at once
     * and skip the remaining tests, while the other actions fall through to the superclass result.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        longPress = item.toString().isEmpty();
        // Besides the zip title, items titled .7z or .z also compress. Whether the file or the
        // folder variant runs is decided here from contextItemPath. The refresh after execute()
        // runs before the work ends, and onPostExecute refreshes again.
        if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.zip)) || item.getTitle().toString().equalsIgnoreCase(".7z") || item.getTitle().toString().equalsIgnoreCase(".z")) {
            longPress = true;
            File path = new File(MainActivity.contextItemPath);
            if (path.isFile()) {
                zipFile = true;
                batchOperations = new BatchOperations();
                batchOperations.execute();
                ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
            } else {
                zipFolder = true;
                batchOperations = new BatchOperations();
                batchOperations.execute();

                ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);

            }
        }
        // Extract calls Operations.unzip on contextItemPath with the current folder as
        // destination, for zip and rar archives alike; unZip is the flag doInBackground checks.
        if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.unzip))) {
            longPress = true;
            unZip = true;
            unRar = true;
            batchOperations = new BatchOperations();
            batchOperations.execute();

            ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
        }
        // Rar compression uses the same file-or-folder split as zip, through the rar branches of
        // doInBackground.
        if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.rar))) {
            longPress = true;
            File path = new File(MainActivity.contextItemPath);
            if (path.isFile()) {
                rarFile = true;
                batchOperations = new BatchOperations();
                batchOperations.execute();
                ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
            } else {
                rarFolder = true;
                batchOperations = new BatchOperations();
                batchOperations.execute();

                ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
            }
        }
        // Select switches to selection mode with an empty selection. select lists the entry's
        // parent with selection display and clears GlobalVariables.list. The menu then shows the
        // selection actions, pins clear and delete in the action bar, and hides search, show
        // hidden, home and create.
        if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.select))) {
            select(new File(MainActivity.contextItemPath));
            menu1.findItem(R.id.item_send).setVisible(true);
            menu1.findItem(R.id.item_copy).setVisible(true);
            menu1.findItem(R.id.item_clear_select).setVisible(true).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu1.findItem(R.id.item_move).setVisible(true);
            menu1.findItem(R.id.item_delete).setVisible(true).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu1.findItem(R.id.item_search).setVisible(false);
            menu1.findItem(R.id.item_show).setVisible(false);
            menu1.findItem(R.id.item_home).setVisible(false);
            menu1.findItem(R.id.item_file).setVisible(false);
            longPress = false;
        }
        // Hide renames the entry with a leading dot in the same folder, so notes.txt becomes
        // .notes.txt, and the listing skips dot-prefixed names. filesHidden is raised only when
        // the rename succeeds.
        if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.hide))) {
            showFiles = false;
            File path = new File(MainActivity.contextItemPath);

            File newpath = new File(path.getParent() + "/." + path.getName());
            boolean renameToSuccess = path.renameTo(newpath);
            if (renameToSuccess) {
                filesHidden = true;
                Toasty.success(getApplicationContext(), R.string.file_hide_success, Toast.LENGTH_SHORT).show();
            } else {
                Toasty.error(getApplicationContext(), R.string.hide_failed, Toast.LENGTH_SHORT).show();
            }
            longPress = true;

            ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);

        }
        // The context delete removes contextItemPath on the main thread after confirmation. The ad
        // and toast follow only a reported success, and the list is refreshed either way.
        if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.delete))) {
            AlertDialog.Builder dialogBox = new AlertDialog.Builder(this);
            File name = new File(MainActivity.contextItemPath);
            dialogBox.setIcon(R.drawable.ic_delete);
            dialogBox.setTitle(name.getName());
            dialogBox.setMessage(getResources().getString(R.string.deleteWarning));
            dialogBox.setCancelable(true);
            dialogBox.setPositiveButton(getResources().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (Operations.deleteDirectory(new File(MainActivity.contextItemPath))) {
                                Log.e("delete done", "yes");
                                if (mInterstitialAd != null) {
                                    mInterstitialAd.show(MainActivity.this);
                                    loadAd();
                                } else {
                                    loadAd();
                                }
                                Toasty.success(getApplicationContext(), R.string.deleted_msg, Toast.LENGTH_SHORT).show();
                            }
                            longPress = true;
                            ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
                        }
                    });
            dialogBox.setNegativeButton(getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            AlertDialog dialog = dialogBox.create();
            dialog.show();

        }
        // The context copy remembers the source now and shows the paste bar. At paste time the
        // destination is the current folder plus the last path segment of contextItemPath. Copying
        // /storage/emulated/0/DCIM/a.jpg while viewing Pictures targets
        // /storage/emulated/0/Pictures/a.jpg. An existing target goes to CopyFileExist for a new
        // name; otherwise the copy task starts.
        if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.copy))) {
            menu1.findItem(R.id.item_search).setVisible(false);
            sourceLocation = new File(MainActivity.contextItemPath);
            layout.setVisibility(View.VISIBLE);
            ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
            cancel.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    longPress = true;
                    menu1.findItem(R.id.item_select_all).setVisible(true);
                    menu1.findItem(R.id.item_search).setVisible(true);
                    layout.setVisibility(View.GONE);
                    ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
                }
            });
            paste.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    menu1.findItem(R.id.item_select_all).setVisible(true);
                    menu1.findItem(R.id.item_search).setVisible(true);
                    String[] name = MainActivity.contextItemPath.split("/");
                    targetLocation = new File(
                            GlobalVariables.storagePath + "/" + name[name.length - 1]);

                    if (targetLocation.exists()) {
                        copy = true;
                        CopyFileExist();
                        longPress = true;
                        ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
                    } else {
                        copy = true;
                        batchOperations = new BatchOperations();
                        batchOperations.execute();
                        longPress = true;
                    }

                    layout.setVisibility(View.GONE);


                }
            });

            // Returning here keeps the title tests below from running for this item.
            return true;
        }
        // The context move follows the copy flow, with move set instead of copy.
        if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.move))) {
            mListView.setOnItemClickListener(null);
            menu1.findItem(R.id.item_search).setVisible(false);
            sourceLocation = new File(MainActivity.contextItemPath);
            ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
            layout.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    longPress = true;
                    menu1.findItem(R.id.item_select_all).setVisible(true);
                    menu1.findItem(R.id.item_search).setVisible(true);
                    layout.setVisibility(View.GONE);
                    ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
                }
            });
            paste.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    menu1.findItem(R.id.item_select_all).setVisible(true);
                    menu1.findItem(R.id.item_search).setVisible(true);
                    String[] name = MainActivity.contextItemPath.split("/");
                    targetLocation = new File(
                            GlobalVariables.storagePath + "/" + name[name.length - 1]);

                    if (targetLocation.exists()) {
                        move = true;
                        CopyFileExist();
                        longPress = true;
                        ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
                    } else {
                        move = true;
                        batchOperations = new BatchOperations();
                        batchOperations.execute();
                        longPress = true;
                    }

                    layout.setVisibility(View.GONE);

                }
            });
            return true;

        }
        if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.rename))) {
            rename(new File(MainActivity.contextItemPath));
        }
        if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.share_intent))) {
            SendFile(new File(MainActivity.contextItemPath));
            longPress = true;
        }
        // Details shows information about contextItemPath through an Operations instance.
        if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.detail))) {
            operations = new Operations();
            operations.DetailsInfo(new File(MainActivity.contextItemPath), MainActivity.this);
            longPress = true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Asks for another name when the paste target already exists. A name that also exists opens
     * the same prompt again. The dialog cannot be dismissed by tapping outside, and cancel drops
     * the pending copy or move.
     */
    public void CopyFileExist() {

        Toasty.warning(this, targetLocation.getName() + getResources().getString(R.string.exists), Toast.LENGTH_LONG).show();
        final EditText txt = new EditText(this);
        txt.setText(targetLocation.getName());
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getResources().getString(R.string.copy));
        dialog.setCancelable(false);
        dialog.setIcon(R.drawable.ic_copy);
        dialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // The new name is placed in the same folder as the clashing target.
                final File newfile = new File(targetLocation.getParent() + "/" + txt.getText().toString());

                if (!newfile.exists()) {
                    // The pending copy or move goes to the new name.
                    targetLocation = newfile;
                    batchOperations = new BatchOperations();
                    batchOperations.execute();
                } else {
                    CopyFileExist();
                }


                // This refresh runs immediately, before the task finishes, and onPostExecute
                // refreshes again.
                ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);


            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Only the mode flags need clearing. sourceLocation and targetLocation are
                // overwritten by the next copy or move anyway.
                copy = false;
                move = false;
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.setView(txt);
        alertDialog.show();
    }

    /**
     * Renames path within its folder. A name already taken shows a warning and reopens the dialog
     * for the same file; this includes pressing OK without changes, since the new path then equals
     * the old one. An empty name gives the parent folder itself, because File drops the trailing
     * slash, so it also re-prompts. A rename that fails without a clash changes nothing and shows
     * no message.
     */
    public void rename(final File path) {

        final EditText input = new EditText(MainActivity.this);
        input.setText(path.getName());
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setIcon(R.drawable.ic_edit);
        alertDialogBuilder.setTitle(getResources().getString(R.string.rename));
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder
                .setPositiveButton(
                        getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                final File oldfile = new File(path.getPath());
                                final File newfile = new File(path.getParent() + "/" + input.getText().toString());

                                if (!newfile.exists()) {
                                    boolean renameSuccess = oldfile.renameTo(newfile);
                                    if (renameSuccess) {
                                        // sourceLocation follows the renamed entry.
                                        sourceLocation = newfile;
                                        Toasty.success(getApplicationContext(), R.string.rename_success, Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toasty.warning(MainActivity.this, newfile.getName() + getResources().getString(R.string.exists), Toast.LENGTH_LONG).show();
                                    rename(oldfile);
                                }

                                longPress = true;
                                ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);

                            }
                        });
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                longPress = true;
                ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);

            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setView(input);
        alertDialog.show();

    }

    /**
     * Starts selection mode for the folder that holds path. The refresh passes true so the adapter
     * shows selection. The list is cleared after the refresh, which also empties anything a
     * select-all refresh put in it.
     */
    public void select(File path) {
        selectCount++;
        commingFromSelect = true;
        ListRefreshNotifyDataSetChange(path.getParent(), commingFromSelect, true);
        GlobalVariables.list.clear();
    }

    /**
     * Sends one file through ACTION_SEND without a chooser, while a folder only gets a toast.
     * Content URIs are used from Android 7 for the same reason as in the multi-send. The list is
     * refreshed in both cases.
     */
    public void SendFile(File path) {
        if (path.isFile()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("*/*");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".providers", path);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(path));
            }
            startActivity(intent);
        } else {
            Toasty.info(this, R.string.select_files_only, Toast.LENGTH_SHORT).show();
        }
        ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
    }

    /**
     * Returns the size in bytes of a file, or the sum over a folder tree; null or an unreadable
     * folder gives 0. If a readable folder still cannot be listed, requireNonNull throws
     * NullPointerException. In the copy branch of doInBackground that exception is caught by the
     * surrounding try.
     */
    public float getSize(File path) {
        long size = 0;
        if (path != null) {
            if (path.isDirectory()) {
                if (path.canRead()) {
                    File[] files = path.listFiles();
                    Objects.requireNonNull(files);
                    for (File ch : files) {
                        size = (long) (size + getSize(ch));
                    }
                } else {
                    return 0;
                }
            } else {
                size = path.length();
            }
        }
        return size;
    }

    /**
     * One-shot background task for copy, move, search, compress and extract. onPreExecute shows a
     * spinner dialog. doInBackground reads the mode flags in three independent groups and runs at
     * most one action per group. onPostExecute or onCancelled then resets the flags, clears the
     * selection and refreshes the list. Callers set the flags before execute(), and each run needs
     * a new instance.
     */
    private class BatchOperations extends AsyncTask<String, String, String> {
        /**
         * Lowered when the option-menu copy finds too little space. onCancelled then shows the
         * storage warning and raises it again.
         */
        boolean checkSpaceAvailable = true;

        @Override
        protected void onPreExecute() {
            // The dialog cannot be closed by back or outside taps, so its cancel button is the
            // only way out.
            progressBar = new ProgressDialog(MainActivity.this);
            progressBar.setCancelable(false);
            progressBar.setTitle(getResources().getString(R.string.processing));
            progressBar.setMessage(getResources().getString(R.string.wait));
            progressBar.setIndeterminate(false);
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancels the task held in batchOperations with interruption and clears the
                    // selection. AsyncTask then calls onCancelled instead of onPostExecute once
                    // doInBackground returns, and any work already done stays done.
                    batchOperations.cancel(true);
                    Log.e("cancel pressed", "yes");
                    GlobalVariables.list.clear();
                    commingFromSelect = false;
                    ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
                }
            });
            progressBar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The first group runs a context-menu copy, else a context-menu move, else a
                // search. Cancellation is checked only before the step starts.
                if (copy) {
                    if (!isCancelled()) {
                        publishProgress(getResources().getString(R.string.copying) + " : "
                                + sourceLocation.getName());


                        // targetLocation is the full destination path, name included, as set by
                        // the paste handler or by CopyFileExist.
                        if (Operations.copyToDirectoryContextMenu(sourceLocation, targetLocation)) {
                            copyFromContextComplete = true;
                        }

                    }
                } else if (move) {
                    if (!isCancelled()) {


                        operations = new Operations();


                        boolean checkMove = Operations.MoveFileFromContextMenu(sourceLocation, targetLocation);
                        if (checkMove) {
                            moveFromContextComplete = true;
                        }


                    }
                } else if (searchComplete) {
                    if (!isCancelled()) {
                        publishProgress(getResources().getString(R.string.searching) + " : "
                                + searchItemName);
                        // Searches from the current folder; matches collect in searchList for
                        // onPostExecute.
                        findFile(searchItemName, new File(GlobalVariables.storagePath));
                    }
                }
                // The option-menu move sends each selected path to the current folder under the
                // same name. A name already present there is skipped and recorded in copyExist.
                // Cancellation is checked before each item, so items moved earlier stay moved.
                if (moveOptionMenu) {
                    commingFromSelect = false;

                    for (String string : GlobalVariables.list) {
                        if (isCancelled()) {
                            break;
                        }
                        sourceLocation = new File(string);
                        String targetName = sourceLocation.getName();
                        targetLocation = new File(
                                GlobalVariables.storagePath + "/" + targetName);

                        if (!targetLocation.exists()) {
                            boolean checkMoveOptionMenu = Operations.MoveFileOptionMenu(sourceLocation, targetLocation);
                            if (checkMoveOptionMenu) {
                                moveOptionMenuCompleted = true;
                            }
                        } else {
                            copyExist = true;
                        }
                    }
                } else if (copyOptionMenu) {

                    commingFromSelect = false;
                    if (GlobalVariables.list != null) {
                        if (GlobalVariables.list.size() > 0) {

                            for (String string : GlobalVariables.list) {
                                if (isCancelled()) {
                                    break;
                                }
                                Log.e("allselectedaftercopy", string);
                                sourceLocation = new File(string);
                                String sourceName = sourceLocation.getName();
                                // Unlike the move, copyToDirectoryOptionMenu receives the
                                // destination folder, and the name clash is checked here against
                                // folder plus source name.
                                targetLocation = new File(GlobalVariables.storagePath);
                                File checkForExistance = new File(targetLocation + "/" + sourceName);
                                if (!checkForExistance.exists()) {
                                    // Free space is measured on the paste target's volume. Both
                                    // sides are in MB. getFreeSpace() is a long, so dividing it
                                    // rounds down: 1,572,864 bytes free gives 1. getSize() returns
                                    // a float, so the source keeps its fraction: 2,621,440 bytes
                                    // gives 2.5. Since 2.5 > 1, the paste is refused.
                                    final long storageCheckDigits = targetLocation.getFreeSpace() / 1024 / 1024;
                                    final float size = getSize(sourceLocation) / 1024 / 1024;
                                    Log.e("space low error out::", " space sufficient -- Source space:" + size + ":: Target space avail  " + storageCheckDigits);

                                    // A source too large for the target stops the whole batch with
                                    // cancel(true). Items copied before it remain, and later ones
                                    // are not tried. An unreadable source is skipped without a
                                    // message.
                                    if (size > storageCheckDigits) {

                                        checkSpaceAvailable = false;
                                        Log.e("space low error in::", " space is low --Source space:" + size + ":: Target space avail  " + storageCheckDigits);
                                        cancel(true);
                                        break;
                                    }
                                    if (sourceLocation.canRead()) {
                                        publishProgress(getResources().getString(R.string.copying) + " : " + sourceLocation.getName());
                                        if (Operations.copyToDirectoryOptionMenu(sourceLocation, targetLocation)) {
                                            copyOptionMenuCompleted = true;
                                        }
                                    }
                                } else {
                                    copyExist = true;
                                }
                            }
                        }
                    }

                }
                // The third group runs at most one archive action, chosen in this order.
                // Compression works on contextItemPath and the direct-click extract uses source.
                // Both extracts write into the current folder.
                if (zipFile) {
                    if (!isCancelled()) {
                        publishProgress(getResources().getString(R.string.compressing) + " : "
                                + new File(MainActivity.contextItemPath).getName());

                        boolean compressFile = Operations.CompressFile(MainActivity.contextItemPath);
                        if (compressFile) {
                            compressComplete = true;
                        }
                    }
                } else if (zipFolder) {
                    if (!isCancelled()) {
                        publishProgress(getResources().getString(R.string.compressing) + " : "
                                + new File(MainActivity.contextItemPath).getName());

                        boolean compressFolder = Operations.CompressFolder(MainActivity.contextItemPath);
                        if (compressFolder) {
                            compressComplete = true;
                        }
                    }
                } else if (unZip) {
                    if (!isCancelled()) {
                        publishProgress(getResources().getString(R.string.extracting) + " : "
                                + new File(MainActivity.contextItemPath).getName());


                        boolean decompressZip = Operations.unzip(new File(MainActivity.contextItemPath).getAbsolutePath(), GlobalVariables.storagePath);
                        if (decompressZip) {
                            decompressComplete = true;
                        }
                    }
                } else if (unzipDirectClick) {
                    if (!isCancelled()) {
                        publishProgress(getResources().getString(R.string.extracting) + " : "
                                + new File(source).getName());


                        boolean decompressZip = Operations.unzip(source, GlobalVariables.storagePath);
                        if (decompressZip) {
                            decompressComplete = true;
                        }
                    }
                } else if (rarFile) {
                    if (!isCancelled()) {
                        publishProgress(getResources().getString(R.string.compressing) + " : "
                                + new File(MainActivity.contextItemPath).getName());

                        boolean compressRARFile = Operations.CompressRarFile(MainActivity.contextItemPath);
                        if (compressRARFile) {
                            compressComplete = true;
                        }
                    }
                } else if (rarFolder) {
                    if (!isCancelled()) {
                        publishProgress(getResources().getString(R.string.compressing) + " : "
                                + new File(MainActivity.contextItemPath).getName());
                        boolean compressRARFolder = Operations.CompressRARFolder(MainActivity.contextItemPath);
                        if (compressRARFolder) {
                            compressComplete = true;
                        }
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // onPostExecute does not use the result string.
            return "";
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // The dialog shows only the latest step message, such as the copy message followed by
            // the entry's name.
            progressBar.setMessage(values[0]);
        }

        /**
         * Resets every mode and completion flag and empties the selection, so a later task starts
         * clean and nothing is reported as done. The dialog is dismissed only if it is still
         * showing, since its cancel button has already closed it.
         */
        @Override
        protected void onCancelled() {
            zipFile = false;
            zipFolder = false;
            unZip = false;
            unRar = false;
            rarFile = false;
            rarFolder = false;
            unzipDirectClick = false;
            commingFromSelect = false;
            move = false;
            copy = false;
            copyFromContextComplete = false;
            moveFromContextComplete = false;
            moveOptionMenu = false;
            copyOptionMenu = false;
            searchComplete = false;
            decompressComplete = false;
            compressComplete = false;
            copyOptionMenuCompleted = false;
            moveOptionMenuCompleted = false;
            copyExist = false;
            GlobalVariables.list.clear();
            if (progressBar.isShowing()) {
                progressBar.dismiss();
            }
            if (!checkSpaceAvailable) {
                Toasty.warning(MainActivity.this, "Insufficient storage. Unable to paste", Toast.LENGTH_SHORT).show();
            }
            checkSpaceAvailable = true;
            longPress = true;
            Log.e("oncancel called", "yes");

            ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
            super.onCancelled();
        }

        /**
         * Mode flags are cleared first. Completion flags are then checked in a fixed order:
         * context copy, context move, menu copy, menu move, search, extract, compress. Only the
         * first true one produces its message and is cleared. The skipped-files toast does not
         * depend on that chain.
         */
        @Override
        protected void onPostExecute(String result) {
            zipFile = false;
            zipFolder = false;
            unZip = false;
            unRar = false;
            rarFile = false;
            rarFolder = false;
            unzipDirectClick = false;
            move = false;
            copy = false;
            moveOptionMenu = false;
            copyOptionMenu = false;
            if (copyExist) {
                Toasty.success(MainActivity.this, getResources().getString(R.string.filesSkiped), Toast.LENGTH_LONG).show();
            }
            if (copyFromContextComplete) {
                Toasty.success(getApplicationContext(), R.string.copied_success, Toast.LENGTH_SHORT).show();
                Log.e("check copy for zip", "only copy");

                Log.e("after copy", "got it");
                // Each success branch shows the loaded ad if there is one and requests the next.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(MainActivity.this);
                    Log.e("inters copy context", "tru");
                    loadAd();
                } else {
                    loadAd();
                }
                copyFromContextComplete = false;
            } else if (moveFromContextComplete) {
                Log.e("after move context", "got it");
                Toasty.success(getApplicationContext(), R.string.move_success, Toast.LENGTH_SHORT).show();
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(MainActivity.this);
                    Log.e("inters move context", "tru");
                    loadAd();
                } else {
                    loadAd();
                }
                moveFromContextComplete = false;
            } else if (copyOptionMenuCompleted) {
                Log.e("check copy for zip", "copy completed");
                Log.e("option menu", "copy");
                Toasty.success(getApplicationContext(), R.string.copied_success, Toast.LENGTH_SHORT).show();
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(MainActivity.this);
                    Log.e("inter copy option menu", "tru");
                    loadAd();
                } else {
                    loadAd();
                }
                copyOptionMenuCompleted = false;
            } else if (moveOptionMenuCompleted) {
                Toasty.success(getApplicationContext(), R.string.move_success, Toast.LENGTH_SHORT).show();
                Log.e("option menu", "move");
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(MainActivity.this);
                    Log.e("inter move option menu", "tru");
                    loadAd();
                } else {
                    loadAd();
                }
                moveOptionMenuCompleted = false;
            } else if (searchComplete) {
                searchComplete = false;

                // Each stored path whose name contains the query is added to the results, and
                // storagePath is set to it, so storagePath ends on the last match. The results go
                // to GlobalVariables.searchArray and count, and the search screen opens with
                // request code 10. If no path was stored at all, the not-found toast appears.
                if (searchList != null) {
                    if (searchList.size() > 0) {
                        String getPath;
                        String getName;
                        for (int i = 0; i < searchList.size(); i++) {
                            getPath = searchList.get(i);
                            getName = new File(getPath).getName();
                            Log.e("get name", getName);
                            if (getName.toLowerCase().contains(searchItemName)) {
                                GlobalVariables.searchFound = true;
                                GlobalVariables.storagePath = getPath;
                                searchedItemsFoundArray.add(getPath);
                            }
                        }
                        GlobalVariables.count = searchedItemsFoundArray.size();
                        GlobalVariables.searchArray = new String[searchedItemsFoundArray.size()];
                        for (int s = 0; s < searchedItemsFoundArray.size(); s++) {
                            String getItem = searchedItemsFoundArray.get(s).toString();
                            Log.e("search", getItem);
                            GlobalVariables.searchArray[s] = getItem;
                        }
                        // The buffers are emptied only when at least one match was found.
                        if (searchedItemsFoundArray.size() > 0) {
                            searchedItemsFoundArray.clear();
                            searchList.clear();
                        }
                        Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                        startActivityForResult(intent, 10);


                    } else {
                        Toasty.info(MainActivity.this, getString(R.string.notFound), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toasty.info(MainActivity.this, getString(R.string.notFound), Toast.LENGTH_SHORT).show();
                }
            } else if (decompressComplete) {

                decompressComplete = false;
                Toasty.info(MainActivity.this, getString(R.string.zip_extract_success), Toast.LENGTH_SHORT).show();
            } else if (compressComplete) {

                compressComplete = false;
                Toasty.info(MainActivity.this, getString(R.string.file_compress_success), Toast.LENGTH_SHORT).show();
            }
            copyExist = false;
            GlobalVariables.list.clear();
            progressBar.dismiss();
            Log.e("list size", "" + GlobalVariables.list.size());
            // Lists storagePath, which after a search names the last match. A folder match is
            // listed, while a file match leaves the list unchanged because listFiles returns null
            // for a file.
            ListRefreshNotifyDataSetChange(GlobalVariables.storagePath, false, true);
        }
    }
}
