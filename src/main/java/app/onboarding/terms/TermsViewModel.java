package app.onboarding.terms;

import android.text.style.ClickableSpan;
import android.view.View;

import app.core.Event;
import app.animation.OnboardingRepository;
import app.animation.OnboardingViewModelBase;

import n.l.i;
import n.q.r_2;

/**
 * Terms screen state; link taps are emitted as one-shot events for the view to handle.
 */
public final class TermsViewModel extends OnboardingViewModelBase {
    public final i acceptedState;
    public final OnboardingRepository onboardingRepository;
    public final ClickableSpan privacyLinkSpan;
    public final r_2<Event<Integer>> events = new r_2<>();
    public final TermsRepository termsRepository;
    public final ClickableSpan termsLinkSpan;

    public TermsViewModel(TermsRepository repository, OnboardingRepository onboardingRepository) {
        p.p.b.i.e(repository, "repository");
        p.p.b.i.e(onboardingRepository, "onboardingRepository");
        this.termsRepository = repository;
        this.onboardingRepository = onboardingRepository;
        // Read once at creation; later acceptance does not update it.
        this.acceptedState = new i(repository.isTermsAccepted());
        this.privacyLinkSpan = new ClickableSpan() {
            @Override // android.text.style.ClickableSpan
            public void onClick(View widget) {
                p.p.b.i.e(widget, "widget");
                // Event 3 means the privacy link was tapped.
                TermsViewModel.this.events.l(new Event<>(3));
            }
        };
        this.termsLinkSpan = new ClickableSpan() {
            @Override // android.text.style.ClickableSpan
            public void onClick(View widget) {
                p.p.b.i.e(widget, "widget");
                // Event 4 means the terms link was tapped.
                TermsViewModel.this.events.l(new Event<>(4));
            }
        };
    }
}
