/*
 * Lists the search results kept in GlobalVariables and hands the chosen one back to the caller
 * through shared state. When a search has just set searchFound, or a recreated screen still has a
 * nonzero count, searchArray is shown; tapping a row writes its text to
 * GlobalVariables.storagePath and finishes with RESULT_OK.
 */
package com.dordemex.filemanager.galaxy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class SearchActivity extends AppCompatActivity {
    private ListView searchListView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_main);

        searchListView = findViewById(R.id.searchListView);

//Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        setTitle(getResources().getString(R.string.searchResult));
        // The search results come from GlobalVariables, filled before this activity starts. A
        // screen recreated after rotation shows the same results again.
        if (GlobalVariables.searchFound || savedInstanceState != null && GlobalVariables.count > 0) {
            searchListView.setAdapter(new SearchArrayAdapter(this, GlobalVariables.searchArray));

            Toast.makeText(getApplicationContext(), GlobalVariables.count + " " + getResources().getString(R.string.found), Toast.LENGTH_LONG).show();
            // Resetting the flag means a later fresh start with no saved state shows "not found"
            // unless a new search sets it again.
            GlobalVariables.searchFound = false;

            searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapter, View view, int position, long arg) {
                    Object o = searchListView.getItemAtPosition(position);
                    String keyword = String.valueOf(o);
                    Log.e("list item position", keyword);
                    GlobalVariables.storagePath = keyword;
                    Intent returnIntent = new Intent();
                    // The intent carries no data, so the caller must read
                    // GlobalVariables.storagePath.
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            });

        } else {
            ///Search Not Found
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.notFound), Toast.LENGTH_LONG).show();

        }

    }


    @Override
    public void onBackPressed() {
        // Back drops non-empty results and finishes without setting a result, so the caller gets
        // the default RESULT_CANCELED.
        if (GlobalVariables.searchArray.length > 0) {
            GlobalVariables.searchArray = null;
        }
        finish();
    }

}
