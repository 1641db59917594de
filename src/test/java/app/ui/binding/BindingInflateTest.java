package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.client.core.databinding.DialogDestroyProfilerBinding;
import app.client.main.databinding.ActivityMainNewBinding;
import app.data.TenorGifRepository;
import app.destroy.viewmodels.DestroyViewModel;

import com.lantavia.yonly.R;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The data-binding classes under the generated mapper: a layout set as an activity's content comes
 * back as its generated binding type, and a dialog binding shows its view model's observable
 * value and follows a change of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindingInflateTest {

    private static AppCompatActivity startActivity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        return controller.create().start().resume().get();
    }

    @Test
    public void mainLayoutBecomesActivityMainNewBinding() {
        AppCompatActivity activity = startActivity();

        ViewDataBinding binding = DataBindingUtil.setContentView(activity, R.layout.activity_main_new);

        assertTrue("binding of activity_main_new is " + binding.getClass(),
                binding instanceof ActivityMainNewBinding);
        ActivityMainNewBinding main = (ActivityMainNewBinding) binding;
        assertSame(binding, DataBindingUtil.getBinding(main.getRoot()));
        assertNotNull(main.getToggleSwitch());
        assertSame(main.switchLayout, main.rowLayout);
    }

    @Test
    public void destroyDialogShowsAndFollowsItsViewModel() {
        AppCompatActivity activity = startActivity();
        // No removal is started here, so the repository is never called.
        TenorGifRepository repository = (TenorGifRepository) Proxy.newProxyInstance(
                TenorGifRepository.class.getClassLoader(), new Class<?>[]{TenorGifRepository.class},
                (proxy, method, args) -> {
                    throw new AssertionError("unexpected repository call " + method.getName());
                });
        DestroyViewModel viewModel = new DestroyViewModel(repository);

        DialogDestroyProfilerBinding binding =
                DialogDestroyProfilerBinding.inflate(LayoutInflater.from(activity));
        binding.setViewModel(viewModel);
        binding.executePendingBindings();

        assertSame(viewModel, binding.getViewModel());
        TextView buttonText = binding.getRoot().findViewById(R.id.destroyProfilerButtonText);
        assertEquals(activity.getString(R.string.button_dialog_destroy_ok), buttonText.getText().toString());
        View progress = binding.getRoot().findViewById(R.id.destroyProfilerProgress);
        assertEquals(View.GONE, progress.getVisibility());

        // The binding observes the fields: a change shows after the next pass.
        viewModel.titleRes.set(R.string.button_dialog_forgot_pin_deleting);
        viewModel.subtitleVisibility.set(View.VISIBLE);
        binding.executePendingBindings();

        assertEquals(activity.getString(R.string.button_dialog_forgot_pin_deleting),
                buttonText.getText().toString());
        assertEquals(View.VISIBLE, progress.getVisibility());
    }
}
