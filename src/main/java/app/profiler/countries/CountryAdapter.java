/*
 * RecyclerView adapter that draws every row with HeaderBinding, for two kinds of item. LorviNex
 * entries show a country name derived from the code, a percentage, a flag and a visible progress.
 * ProfilerEntry rows show a title from a string resource, a count, a flag looked up with an empty
 * code and a hidden progress. All view types share the one CountryViewHolder.
 */
package app.profiler.countries;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppHelper;
import app.lorvinex.LorviNex;
import profiler.ui.ProfilerEntry;
import app.ui.binding.HeaderBinding;

import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

public final class CountryAdapter<T> extends RecyclerView.Adapter {

    /**
     * Starts as an empty list so getItemCount() returns 0 before data arrives.
     */
    public List<? extends T> items = CollectionsKt.emptyList();

    /**
     * Replaces the rows; the caller refreshes the list.
     */
    public void setItems(List<? extends T> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public static final class CountryViewHolder extends RecyclerView.ViewHolder {

        public HeaderBinding binding;

        public CountryViewHolder(HeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  int position) {
        // Holds because onCreateViewHolder creates only CountryViewHolder.
        CountryViewHolder countryHolder = (CountryViewHolder)holder;
        final HeaderBinding binding = countryHolder.binding;


        T entry = items.get(position);
        // An item of neither type sets no field, so a recycled row keeps whatever values it last
        // showed.
        if (entry instanceof LorviNex) {
            LorviNex traffic = (LorviNex) entry;

            // A Locale with an empty language and this country code, named in the device's
            // language. An unrecognised code is shown as the code itself.
            binding.setTitle(
                            new Locale("", traffic.getCountryCode())
                                    .getDisplayCountry(
                                            Locale.getDefault()));
            binding.setSubtitle( traffic.getPercentage());

            // setCount receives the drawable id that AppHelper returns for the flag, not a number.
            binding.setCount(AppHelper.getFlagResource(traffic.getCountryCode()));
            binding.setProgress(View.VISIBLE);

        }


        else if (entry instanceof ProfilerEntry) {
            ProfilerEntry profilerEntry = (ProfilerEntry) entry;
            binding.setTitle(holder.itemView.getContext().getString(profilerEntry.titleRes));
            binding.setSubtitle(String.valueOf(profilerEntry.count));
            binding.setCount(AppHelper.getFlagResource( ""));
            binding.setProgress(View.GONE);

        }

        // Applies the bindings now rather than on the next frame, so a recycled row does not
        // briefly show its old content.
        binding.executePendingBindings();



    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params, and false leaves attaching the
        // view to RecyclerView.
        HeaderBinding binding = HeaderBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);

        return new CountryViewHolder(binding);
    }
}
