/*
 * Lists the app's screens in a grid and opens the one tapped. onCreate finds the recycler view
 * after the base class has set the layout. It gives the view a two-column ColumnGridLayoutManager
 * and fills names before attaching the adapter. The adapter and the view holder both read names by
 * position, prefix each with the package and start it through IntentLauncher on click. The
 * manifest label is shown when the class is found.
 */
package net.mivorio.dev707482.app816626;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A screen that lists the app's screens (getActivityClasses()) as a grid of entries; an entry
 * shows the screen's label from the manifest and opens it.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
    /**
     * The column count the layout manager starts with; DashboardTest expects 6 on a screen 1024
     * pixels wide.
     */
    private static final int DEFAULT_COLUMNS = 2;

    /**
     * Class names relative to the package, indexed by adapter position. They are set before
     * setAdapter, so getItemCount never sees null.
     */
    private String[] names;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must come first: the base onCreate calls setContentLayout, and findViewById below
        // needs that layout.
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, DEFAULT_COLUMNS));
        names = getActivityClasses();
        recyclerView.setAdapter(new EntryAdapter());
    }

    private final class EntryAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            return names.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_entry, parent, false);
            return new EntryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Prefixing the package name turns a relative name into the full class name that
            // ComponentName needs.
            ComponentName component = new ComponentName(MivorioRecyclerActivity.this,
                    getPackageName() + "." + names[position]);
            PackageManager packageManager = getPackageManager();
            CharSequence label;
            try {
                // This is the activity's manifest label. A class not registered in the manifest
                // falls back to its bare relative name.
                label = packageManager.getActivityInfo(component, 0).loadLabel(packageManager);
            } catch (PackageManager.NameNotFoundException e) {
                label = names[position];
            }
            ((TextView) holder.itemView).setText(label);
        }
    }

    private final class EntryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        EntryViewHolder(View itemView) {
            super(itemView);
            // The holder is its own listener, so the position is looked up on each click rather
            // than fixed at creation, and it stays right after rebinding.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the position currently bound to this view.
            Intent intent = new Intent().setClassName(MivorioRecyclerActivity.this,
                    getPackageName() + "." + names[getAdapterPosition()]);
            IntentLauncher.launch(MivorioRecyclerActivity.this, intent);
        }
    }
}
