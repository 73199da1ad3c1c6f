/*
 * Lets the user pick a country or region for a phone number and returns it to the caller.
 * startForResult sends the current pick under "selectedArea", and initView reads it back and hands
 * it to CountryAreaSelectAdapter so the list can mark it. The list comes from
 * CountryAreaUtil.loadCountries through a callback, with the filter from getRemovalFilter. The
 * adapter is given no result handling here, so the "resultArea" reply is left to it.
 */
package com.melsanor.activity.home.profile.bind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.adapter.CountryAreaSelectAdapter;
import com.melsanor.model.CountryArea;
import com.melsanor.util.CountryAreaUtil;

import java.util.ArrayList;

/**
 * Picks the country or region of a phone number. The current one comes under "selectedArea"; the
 * tapped one goes back under "resultArea".
 */
public class CountryAreaSelectActivity extends BaseActivity {

    public static void startForResult(Activity activity, CountryArea selectedArea, int requestCode) {
        Intent intent = new Intent(activity, CountryAreaSelectActivity.class);
        // The cast picks the Parcelable overload of putExtra. A null area, as BindPhoneActivity
        // passes before its first pick, is put as a null extra and read back as null.
        intent.putExtra("selectedArea", (android.os.Parcelable) selectedArea);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_area_select);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_country_area);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.rv_country_area);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CountryArea selectedArea = getIntent().getParcelableExtra("selectedArea");
        // The list arrives in a callback; if the screen is already finishing by then, no adapter
        // is set on its views.
        CountryAreaUtil.loadCountries(this, areas -> {
            if (!isFinishing()) {
                // The cast requires loadCountries to deliver an ArrayList; any other List type
                // throws ClassCastException here.
                recyclerView.setAdapter(new CountryAreaSelectAdapter(this, selectedArea, (ArrayList<CountryArea>) areas));
            }
        }, CountryAreaUtil.getRemovalFilter(this));
    }
}
