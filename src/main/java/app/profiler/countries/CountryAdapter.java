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

import p.l.h;

/**
 * Binds either country traffic rows or profiler rows into the same header layout; items of any
 * other type leave the binding unchanged.
 */
public final class CountryAdapter<T> extends RecyclerView.e_2 {

    /**
     * Starts as an empty list so a() returns 0 before data arrives.
     */
    public List<? extends T> items = h.a_5;

    @Override
    public int a() {
        return items.size();
    }


    public static final class CountryViewHolder extends RecyclerView.a0 {

        public HeaderBinding binding;

        public CountryViewHolder(HeaderBinding binding) {
            super(binding.f_3);
            this.binding = binding;
        }
    }

    @Override
    public void e(RecyclerView.a0 holder,  int position) {
        CountryViewHolder countryHolder = (CountryViewHolder)holder;
        final HeaderBinding binding = countryHolder.binding;


        T entry = items.get(position);
        if (entry instanceof LorviNex) {
            LorviNex traffic = (LorviNex) entry;

            // An empty language with the country code gives that country's name in the device
            // language, e.g. "DE" shows as "Germany" on an English device.
            binding.setTitle(
                            new Locale("", traffic.getCountryCode())
                                    .getDisplayCountry(
                                            Locale.getDefault()));
            binding.setSubtitle( traffic.getPercentage());

            binding.setCount(AppHelper.getFlagResource(traffic.getCountryCode()));
            binding.setProgress(View.VISIBLE);

        }


        else if (entry instanceof ProfilerEntry) {
            ProfilerEntry profilerEntry = (ProfilerEntry) entry;
            // Profiler rows reuse the count slot for the flag with an empty code and hide the
            // progress bar, which country rows show.
            binding.setTitle(holder.a_5.getContext().getString(profilerEntry.titleRes));
            binding.setSubtitle(String.valueOf(profilerEntry.count));
            binding.setCount(AppHelper.getFlagResource( ""));
            binding.setProgress(View.GONE);

        }

        // Forces the binding to apply the new values now, so a recycled row does not briefly show
        // the previous item.
        binding.j();



    }

    @Override
    public RecyclerView.a0 f(ViewGroup parent, int viewType) {
        HeaderBinding binding = HeaderBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);

        return new CountryViewHolder(binding);
    }
}
