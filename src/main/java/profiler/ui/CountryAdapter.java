/*
 * Binds LorviNex entries to country rows through ItemCountryBinding. onCreateViewHolder inflates a
 * row and attaches a CountryClickListener that reports taps to the shared ProfilerViewModel.
 * onBindViewHolder fills the title, summary, flag and state flags with one rule for positions 0 to
 * 4 and another for positions from 5 on.
 */
package profiler.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppHelper;
import app.lorvinex.LorviNex;
import app.client.core.databinding.ItemCountryBinding;

import java.util.List;
import java.util.Locale;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Binds LorviNex entries to country rows. The list starts empty, so nothing shows until
 * `countries` is replaced; replacing it alone does not refresh the list.
 */
public final class CountryAdapter extends RecyclerView.Adapter {
	public final ProfilerViewModel viewModel;
	public List<LorviNex> countries;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Intrinsics.checkNotNullParameter(parent, "parent");
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		ItemCountryBinding binding = ItemCountryBinding.inflate(inflater, parent, false);
		Intrinsics.checkNotNullExpressionValue(binding, "ItemCountryBinding.infla\u2026.context), parent, false)");
		binding.getRoot().setOnClickListener(new CountryClickListener(this));
		return new CountryAdapter.CountryViewHolder(binding);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// The cast holds because every holder comes from onCreateViewHolder; a null holder passes
		// the cast and is caught on the next line.
		CountryViewHolder holder = (CountryViewHolder) viewHolder;
		Intrinsics.checkNotNullParameter(holder, "holder");
		ItemCountryBinding binding = holder.binding;
		// The first five entries carry a country code, later ones a string resource id
		if (position < 5) {
			String countryCode = countries.get(position).getCountryCode();
			// An empty language plus the stored code gives a country-only locale: code "DE" under
			// an English default locale gives the title "Germany".
			Locale countryLocale = new Locale("", countryCode);
			Locale defaultLocale = Locale.getDefault();
			String countryName = countryLocale.getDisplayCountry(defaultLocale);
			binding.setTitle(countryName);
			View itemView = holder.itemView;
			Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
			// Setting this after the listener is attached makes these rows ignore taps, so they
			// post no event.
			itemView.setClickable(false);
			binding.setChecked(Boolean.FALSE);
			binding.setEnabled(Boolean.TRUE);
		} else {
			View view = holder.itemView;
			Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
			Context context = view.getContext();
			// Here the code text is parsed as a string resource id; text that is not a whole
			// number makes parseInt throw NumberFormatException.
			binding.setTitle(context.getString(Integer.parseInt(countries.get(position).getCountryCode())));
			view = holder.itemView;
			Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
			view.setClickable(true);
			binding.setChecked(Boolean.TRUE);
			binding.setEnabled(Boolean.FALSE);
		}

		LorviNex country = countries.get(position);
		binding.setSummary(country.getPercentage());
		// Both branches pass the same code field to the flag lookup, so rows from position 5 on
		// hand it their resource id text.
		binding.setIconRes(AppHelper.getFlagResource(countries.get(position).getCountryCode()));
		binding.executePendingBindings();
	}

	@Override
	public int getItemCount() {
		return countries.size();
	}

	public CountryAdapter(ProfilerViewModel viewModel) {
		super();
		Intrinsics.checkNotNullParameter(viewModel, "viewModel");
		this.viewModel = viewModel;
		countries = (List) EmptyList.INSTANCE;
	}

	public static final class CountryViewHolder extends RecyclerView.ViewHolder {
		public ItemCountryBinding binding;

		public CountryViewHolder(ItemCountryBinding binding) {
			super(binding.getRoot());
			Intrinsics.checkNotNullParameter(binding, "binding");
			this.binding = binding;
		}
	}
}
