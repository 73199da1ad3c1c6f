/*
 * Presents a single-choice list of setting options and returns the chosen option's type to the
 * caller. The caller's options travel as a Serializable ArrayList extra, together with the current
 * type under state. The result carries state whether the user chooses or not; leaving without
 * choosing returns the current type with RESULT_CANCELED. Each row shows the option text, a tick
 * when its type equals the current one, and is dimmed and disabled when the option is not enabled;
 * tapping an enabled row returns its type with RESULT_OK and closes the screen.
 */
package com.melsanor.activity.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.model.SelectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选 for a live setting (clarity, form): the options' texts, the current one ticked; the chosen
 * type comes back as "state" (the current one when left without choosing).
 */
public class LiveSelectActivity extends BaseActivity {

    private String title;
    private ArrayList<SelectBean> options;
    private int selected;

    public static void start(Activity activity, String title, List<SelectBean> options, int selected, int requestCode) {
        Intent intent = new Intent(activity, LiveSelectActivity.class);
        intent.putExtra("title", title);
        // Null options become an empty list, and a copy is made so the extra holds an ArrayList
        // whatever List type the caller passed.
        intent.putExtra("options", options == null ? new ArrayList<SelectBean>() : new ArrayList<>(options));
        intent.putExtra("state", selected);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_select);
        // Set up front so that leaving by back still answers with the current type under
        // RESULT_CANCELED; selected must already have been read from the intent by now.
        setResult(RESULT_CANCELED, new Intent().putExtra("state", selected));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        title = intent.getStringExtra("title");
        // Read back as the ArrayList that start put in; a missing extra gives an empty list
        // instead of null.
        options = (ArrayList<SelectBean>) intent.getSerializableExtra("options");
        if (options == null) {
            options = new ArrayList<>();
        }
        // Holds an option type, not a position; 0 when absent.
        selected = intent.getIntExtra("state", 0);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(com.melsanor.support.ui.R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(title);
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // An anonymous subclass is needed because ViewHolder is abstract; no fields are
                // kept, as the row's views are looked up on each bind.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                SelectBean option = options.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_type)).setText(option.content);
                ImageView selectIcon = holder.itemView.findViewById(R.id.iv_select);
                // The tick compares types: with types 1, 2 and 3 and state 2, only the row of type
                // 2 is ticked; if no type matches, no row is.
                selectIcon.setVisibility(option.type == selected ? View.VISIBLE : View.INVISIBLE);
                // A disabled view does not deliver clicks, so a disabled option cannot be chosen
                // even though its listener is set.
                holder.itemView.setEnabled(option.enable);
                holder.itemView.setAlpha(option.enable ? 1f : 0.4f);
                holder.itemView.setOnClickListener(v -> {
                    setResult(RESULT_OK, new Intent().putExtra("state", option.type));
                    finish();
                });
            }

            @Override
            public int getItemCount() {
                return options.size();
            }
        });
    }
}
