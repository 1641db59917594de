/*
 * Adapts the list of AppInfo rows to a RecyclerView that has two view types, chosen by isHeader.
 * Header rows (type 0) show their title and description resource ids. App rows (type 1) bind the
 * AppInfo to a checkbox layout and load the app's icon with Glide. One click listener, given at
 * construction, is attached to every app row's root view. Header rows get no listener.
 */
package app.whitelist;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lantavia.yonly.R;

import app.ui.binding.AbstractCheckBoxBinding;
import app.ui.binding.AbstractIntPairBinding;

import java.util.ArrayList;
import java.util.List;

public final class WhitelistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final View.OnClickListener clickListener;
    /**
     * Public and replaceable; getItemCount and binding read whatever list this holds at the time.
     */
    public List<AppInfo> apps;

    public WhitelistAdapter(View.OnClickListener onClickListener) {
        super();
        this.clickListener = onClickListener;
        this.apps = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.apps.get(position).isHeader ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        View view = viewHolder.itemView;
        Context context = view.getContext();
        // A view type other than 0 means the holder was built as an AppViewHolder in onCreateViewHolder.
        if (viewHolder.getItemViewType() != 0) {
            AppViewHolder appViewHolder = (AppViewHolder) viewHolder;
            AbstractCheckBoxBinding binding = appViewHolder.binding;
            View view2 = binding.getRoot();
            // The shared click listener receives this root view, so the tag lets it find which
            // AppInfo was tapped.
            view2.setTag(this.apps.get(position));
            binding.setViewModel(this.apps.get(position));
            String packageName = this.apps.get(position).packageName;
            ImageView template = binding.iconView;
            int iconRes = 0;
            try {
                // This reads the icon resource id of the installed package.
                iconRes = context.getPackageManager().getPackageInfo(packageName, 0).applicationInfo.icon;
            } catch (PackageManager.NameNotFoundException ignored) {
                // A missing package leaves the icon resource id at 0
            }
            // Glide loads the icon straight from the app's resources through an android.resource URI
            Uri parse = new Uri.Builder().scheme("android.resource").authority(packageName).path(String.valueOf(iconRes)).build();
            RequestBuilder request = Glide.with(context).asDrawable();
            request = request.load(parse);
            ((RequestBuilder) request.error(android.R.drawable.sym_def_app_icon)).into(template);
            // This applies the new bindings at once, so a recycled row does not briefly show the
            // previous app.
            binding.executePendingBindings();
            return;
        }
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
        AbstractIntPairBinding binding2 = headerViewHolder.binding;
        // Headers carry resource ids, not text; the layout resolves them.
        binding2.setValueOne(this.apps.get(position).titleResId);
        binding2.setValueTwo(this.apps.get(position).descriptionResId);
        binding2.executePendingBindings();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewDataBinding binding;
        if (viewType != 0) {
            // This view type test matches the one in onBindViewHolder, which depends on it for its
            // casts.
            binding = (AbstractCheckBoxBinding) DataBindingUtil.inflate(inflater, R.layout.item_app_excluded, parent, false, null);
        } else {
            binding = (AbstractIntPairBinding) DataBindingUtil.inflate(inflater, R.layout.item_header_whitelist_apps, parent, false, null);
        }
        RecyclerView.ViewHolder holder;
        if (viewType != 0) {
            // Only app rows get the listener, so header rows are not clickable through it.
            binding.getRoot().setOnClickListener(this.clickListener);
            holder = new AppViewHolder((AbstractCheckBoxBinding) binding);
        } else {
            holder = new HeaderViewHolder((AbstractIntPairBinding) binding);
        }
        return holder;
    }

    public static final class AppViewHolder extends RecyclerView.ViewHolder {
        public final AbstractCheckBoxBinding binding;

        public AppViewHolder(AbstractCheckBoxBinding abstractCheckBoxBinding) {
            super(abstractCheckBoxBinding.getRoot());
            this.binding = abstractCheckBoxBinding;
        }
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final AbstractIntPairBinding binding;

        public HeaderViewHolder(AbstractIntPairBinding abstractIntPairBinding) {
            super(abstractIntPairBinding.getRoot());
            this.binding = abstractIntPairBinding;
        }
    }
}
