/*
 * Process-wide static state shared by the list adapter and other screens: the current array of
 * paths, the paths picked with checkboxes, the select-all flag and the row last bound or toggled.
 */
package com.dordemex.filemanager.galaxy;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class GlobalVariables extends Application {
    public static List<String> list = new ArrayList<>();
    public static List<String> listForOptionMenuCopies = new ArrayList<>();
    public static boolean selectall = false;
    public static boolean searchFound = false;

    public static String[] searchArray;
    public static String[] filesAndFoldersArray;
    public static String[] combineFilesFoldersArray;
    public static int position = 0;
    public static int count = 0;

    public static String storagePath;

    public static String onlyMainPath;

}
