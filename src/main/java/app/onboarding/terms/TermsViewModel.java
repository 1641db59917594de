/*
 * State for the terms screen: an accepted flag and two clickable link spans for the accept text.
 * Tapping the privacy link posts event 3 on events, and tapping the terms link posts event 4. The
 * observer of events decides what each id opens. The class extends the onboarding base to get its
 * scroll-hint animator and progress.
 */
package app.onboarding.terms;

import android.text.style.ClickableSpan;
import android.view.View;

import app.core.Event;
import app.animation.OnboardingRepository;
import app.animation.OnboardingViewModelBase;

import androidx.databinding.ObservableBoolean;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.MutableLiveData;

public final class TermsViewModel extends OnboardingViewModelBase {
    /**
     * A snapshot of isTermsAccepted taken at construction. acceptTerms does not change this field.
     */
    public final ObservableBoolean acceptedState;
    public final OnboardingRepository onboardingRepository;
    public final ClickableSpan privacyLinkSpan;
    /**
     * Both spans post to this LiveData. A later tap replaces the stored event.
     */
    public final MutableLiveData<Event<Integer>> events = new MutableLiveData<>();
    public final TermsRepository termsRepository;
    public final ClickableSpan termsLinkSpan;
    /** EulaActivity's names for the two links of the accept text: privacy policy, then terms. */
    public final ClickableSpan firstLinkSpan;
    public final ClickableSpan secondLinkSpan;

    public TermsViewModel(TermsRepository repository, OnboardingRepository onboardingRepository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(onboardingRepository, "onboardingRepository");
        this.termsRepository = repository;
        this.onboardingRepository = onboardingRepository;
        this.acceptedState = new ObservableBoolean(repository.isTermsAccepted());
        this.privacyLinkSpan = new ClickableSpan() {
            @Override // android.text.style.ClickableSpan
            public void onClick(View widget) {
                Intrinsics.checkNotNullParameter(widget, "widget");
                // LiveData.setValue must run on the main thread, and a span's onClick runs there.
                TermsViewModel.this.events.setValue(new Event<>(3));
            }
        };
        this.termsLinkSpan = new ClickableSpan() {
            @Override // android.text.style.ClickableSpan
            public void onClick(View widget) {
                Intrinsics.checkNotNullParameter(widget, "widget");
                TermsViewModel.this.events.setValue(new Event<>(4));
            }
        };
        // These are aliases, not copies. firstLinkSpan posts 3 and secondLinkSpan posts 4, just
        // like privacyLinkSpan and termsLinkSpan.
        this.firstLinkSpan = this.privacyLinkSpan;
        this.secondLinkSpan = this.termsLinkSpan;
    }
}
