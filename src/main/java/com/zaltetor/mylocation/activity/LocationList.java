/*
 * Shows stored locations in a RecyclerView and filters them as the user types in a search field
 * placed in the action bar. onCreate sets the layout and calls initViews, which wires the search
 * controls, sets the ad interval from the screen size and loads the first list. Every text change
 * stores the text in searchQuery and calls refreshList. refreshList re-queries LocationDb with
 * that text, swaps the adapter's items and hides the list when nothing matches.
 */
package com.zaltetor.mylocation.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.location.data.AdConfig;
import app.location.data.AppUtils;
import app.location.data.LocationDb;
import app.location.ui.LocationAdapter;

import com.zaltetor.mylocation.R;

import java.util.List;

public class LocationList extends AppCompatActivity {

    private List<Object> locations;
    private RecyclerView recyclerView;
    private LocationAdapter adapter;
    private LocationDb repository;
    /**
     * Starts null, so the first load in initViews queries before anything is typed. Later it holds
     * the field's full text, which is empty after the clear button wipes it.
     */
    private String searchQuery;

    private void initViews() {
        ActionBar actionBar = getSupportActionBar();
        // Without an action bar the search controls are never created, so searchQuery stays null
        // and the list is never filtered.
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            View customNav = LayoutInflater.from(this).inflate(R.layout.search_view, null);

            final ImageView searchButton = customNav.findViewById(R.id.iv_search);
            final ImageView clearButton = customNav.findViewById(R.id.iv_clear);
            final EditText search = customNav.findViewById(R.id.et_search);
            final TextView tvTitle = customNav.findViewById(R.id.tvTitle);

            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Swaps the title and search button for the search field and clear button,
                    // focuses the field, toggles the keyboard and anchors the field left of the
                    // clear button.
                    tvTitle.setVisibility(View.GONE);
                    searchButton.setVisibility(View.GONE);
                    search.setVisibility(View.VISIBLE);
                    search.requestFocus();
                    clearButton.setVisibility(View.VISIBLE);
                    AppUtils.getInstance().toggleKeyboard(LocationList.this, search);
                    setTitleLayoutRule(search);
                }
            });
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing takes two steps. A tap while the field has text empties it, which
                    // fires afterTextChanged and reloads with an empty query. A tap on an already
                    // empty field collapses the search back to the title and hides the keyboard.
                    if (!TextUtils.isEmpty(search.getText())) {
                        search.setText("");
                    } else {
                        search.setVisibility(View.GONE);
                        clearButton.setVisibility(View.GONE);
                        searchButton.setVisibility(View.VISIBLE);
                        tvTitle.setVisibility(View.VISIBLE);
                        AppUtils.getInstance().hideKeyboard(LocationList.this, search);
                    }
                }
            });
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    searchQuery = s.toString();
                    refreshList();
                }
            });
            actionBar.setCustomView(customNav);
        }
        // recyclerView and repository must be set before loadLocations, which reads both.
        recyclerView = findViewById(R.id.recyclerView);
        repository = LocationDb.getInstance(this);
        locations = loadLocations();
        updateScreenLayoutType();
        adapter = new LocationAdapter(this);
        adapter.setItems(locations);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    // Chooses the ad interval from the screen size class
    private void updateScreenLayoutType() {
        try {
            // Masking keeps only the size bits of screenLayout: small gives 3, normal 4, large 8,
            // and any other value, such as xlarge or undefined, gives 15. An exception leaves
            // adInterval as it was.
            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL)
                AdConfig.adInterval = 3;
            else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL)
                AdConfig.adInterval = 4;
            else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
                AdConfig.adInterval = 8;
            else
                AdConfig.adInterval = 15;
        } catch (Exception e) {
        }
    }

    private void setTitleLayoutRule(View view) {
        // The cast needs the view's parent to be a RelativeLayout. LEFT_OF keeps the search field
        // from running under the clear button.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.iv_clear);
    }

    private List<Object> loadLocations() {
        // Writes the field and also returns it, so callers can pass the result straight to the
        // adapter. A null or empty result hides the RecyclerView.
        locations = repository.queryLocations(searchQuery);
        if (locations != null && locations.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        return locations;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locationlist);
        initViews();
    }

    public void refreshList() {
        // Does nothing until initViews has created the adapter. After that, every call re-queries
        // and redraws the whole list.
        if (adapter != null) {
            adapter.setItems(loadLocations());
            adapter.notifyDataSetChanged();
        }
    }
}
