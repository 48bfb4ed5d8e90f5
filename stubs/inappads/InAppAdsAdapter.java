// Stand-in for the in-app ads service's adapter (not rebuilt here): one cell per app with its
// icon and name, views made in code.
package inappads;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisania.myphotojigsaw.ads.Apps;

import java.util.ArrayList;

public class InAppAdsAdapter extends RecyclerView.Adapter<InAppAdsAdapter.Holder> {
    private final ArrayList<Apps> apps;

    public InAppAdsAdapter(ArrayList<Apps> apps) {
        this.apps = apps;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(parent.getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(parent.getContext());
        TextView name = new TextView(parent.getContext());
        cell.addView(icon);
        cell.addView(name);
        return new Holder(cell, icon, name);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.icon.setImageBitmap(apps.get(position).getApps_icon().getIcon());
        holder.name.setText(apps.get(position).getApps_info().getApp_name());
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(LinearLayout cell, ImageView icon, TextView name) {
            super(cell);
            this.icon = icon;
            this.name = name;
        }
    }
}
