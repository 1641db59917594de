package app.whitelist;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavia.yonly.R;

import app.ui.binding.AbstractCheckBoxBinding;
import app.ui.binding.AbstractIntPairBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows header rows as view type 0 and app rows as view type 1, based on AppInfo.isHeader.
 */
public final class WhitelistAdapter extends RecyclerView.e_2<RecyclerView.a0> {
    public final View.OnClickListener clickListener;
    public List<AppInfo> apps;

    public WhitelistAdapter(View.OnClickListener onClickListener) {
        super();
        this.clickListener = onClickListener;
        this.apps = new ArrayList<>();
    }

    @Override
    public int a() {
        return this.apps.size();
    }

    @Override
    public int c(int position) {
        return this.apps.get(position).isHeader ? 0 : 1;
    }

    @Override
    public void e(RecyclerView.a0 viewHolder, int position) {
        View view = viewHolder.a_5;
        Context context = view.getContext();
        // A view type other than 0 means the holder was built as an AppViewHolder in f.
        if (viewHolder.f != 0) {
            AppViewHolder appViewHolder = (AppViewHolder) viewHolder;
            AbstractCheckBoxBinding binding = appViewHolder.binding;
            View view2 = binding.f_3;
            // The tag lets the shared click listener find which app row was tapped.
            view2.setTag(this.apps.get(position));
            binding.setViewModel(this.apps.get(position));
            String packageName = this.apps.get(position).packageName;
            ImageView template = binding.icon;
            int iconRes = 0;
            try {
                iconRes = context.getPackageManager().getPackageInfo(packageName, 0).applicationInfo.icon;
            } catch (PackageManager.NameNotFoundException ignored) {
                // A missing package leaves the icon resource id at 0
            }
            // Glide loads the icon straight from the app's resources through an android.resource URI
            Uri parse = new Uri.Builder().scheme("android.resource").authority(packageName).path(String.valueOf(iconRes)).build();
            e.d.a.h request = e.d.a.b.d(context).l();
            request.J = parse;
            request.M = true;
            ((e.d.a.h) request.k(android.R.drawable.sym_def_app_icon)).z(template);
            // Binding is run now rather than on the next frame, so recycled rows do not show stale
            // data.
            binding.j();
            return;
        }
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
        AbstractIntPairBinding binding2 = headerViewHolder.binding;
        binding2.setValueOne(this.apps.get(position).titleResId);
        binding2.setValueTwo(this.apps.get(position).descriptionResId);
        binding2.j();
    }

    @Override
    public RecyclerView.a0 f(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewDataBinding binding;
        if (viewType != 0) {
            binding = (AbstractCheckBoxBinding) ViewDataBinding.o(inflater, R.layout.item_app_excluded, parent, false, null);
        } else {
            binding = (AbstractIntPairBinding) ViewDataBinding.o(inflater, R.layout.item_header_whitelist_apps, parent, false, null);
        }
        RecyclerView.a0 holder;
        if (viewType != 0) {
            // Only app rows are clickable; header rows get no listener.
            binding.f_3.setOnClickListener(this.clickListener);
            holder = new AppViewHolder((AbstractCheckBoxBinding) binding);
        } else {
            holder = new HeaderViewHolder((AbstractIntPairBinding) binding);
        }
        return holder;
    }

    public static final class AppViewHolder extends RecyclerView.a0 {
        public final AbstractCheckBoxBinding binding;

        public AppViewHolder(AbstractCheckBoxBinding abstractCheckBoxBinding) {
            super(abstractCheckBoxBinding.f_3);
            this.binding = abstractCheckBoxBinding;
        }
    }

    public static final class HeaderViewHolder extends RecyclerView.a0 {
        public final AbstractIntPairBinding binding;

        public HeaderViewHolder(AbstractIntPairBinding abstractIntPairBinding) {
            super(abstractIntPairBinding.f_3);
            this.binding = abstractIntPairBinding;
        }
    }
}
