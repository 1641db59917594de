/*
 * Shows the secured-traffic summary layout bound to a SecuredTrafficViewModel. The view model is
 * created on first use in onCreateView through the lazy viewModel field. That field asks this
 * fragment's ViewModelProviders with a CreatorViewModelFactory around
 * SecuredTrafficViewModelFactory.INSTANCE, so a recreated view reuses the model kept for the
 * fragment. The binding observes its LiveData with the view's lifecycle owner.
 */
package app.details.securedtraffic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import app.core.CreatorViewModelFactory;
import app.ui.binding.BaseSummaryBinding;

import com.lantavia.yonly.R;

import androidx.lifecycle.ViewModel;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SecuredTrafficFragment2 extends Fragment {

    /**
     * A Kotlin Lazy: the first getValue runs ViewModelInitializer, and later calls return the same
     * cached model.
     */
    public final Lazy viewModel;

    public SecuredTrafficFragment2() {
        // obtains the view model lazily from this fragment's view model provider
        final class ViewModelInitializer extends Lambda<SecuredTrafficViewModel> implements Function0<SecuredTrafficViewModel> {
            @Override
            public SecuredTrafficViewModel invoke() {
                SecuredTrafficFragment2 fragment = SecuredTrafficFragment2.this;
                SecuredTrafficViewModelFactory factory = SecuredTrafficViewModelFactory.INSTANCE;
                ViewModel model = ViewModelProviders.of(fragment, new CreatorViewModelFactory<>(factory)).get(SecuredTrafficViewModel.class);
                Intrinsics.checkNotNullExpressionValue(model, "ViewModelProviders.of(th…ator)).get(T::class.java)");
                return (SecuredTrafficViewModel) model;
            }

            public ViewModelInitializer() {
                super(0);
            }
        }
        viewModel = LazyKt.lazy(new ViewModelInitializer());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        int initFlag = BaseSummaryBinding.initFlag;
        // Inflated with no parent and attachToRoot false; the fragment manager adds the returned
        // root to the container itself, and no layout params from the container are applied.
        BaseSummaryBinding summaryBindings = (BaseSummaryBinding) DataBindingUtil.inflate(inflater, R.layout.content_summary_secured_traffic, null,
                false, null);
        Intrinsics.checkNotNullExpressionValue(summaryBindings, "ContentSummarySecuredTra…Binding.inflate(inflater)");
        summaryBindings.setSummaryModel((SecuredTrafficViewModel) viewModel.getValue());
        // Using the view's lifecycle rather than the fragment's stops the bound LiveData from
        // updating the layout once the view is destroyed, even while the fragment survives.
        summaryBindings.setLifecycleOwner(getViewLifecycleOwner());
        return summaryBindings.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
