package app.animation

/**
 * The owner of the hint animation's progress that AnimationUpdateListener drives: the onboarding
 * view models (their only caller passes itself).
 */
typealias ProgressAnimationOwner = OnboardingViewModelBase
