/*
 * Drives the Likes You screen: it tracks the `LIKES_YOU` capability, loads matches, decides which
 * child screen the router shows, keeps the tab counts and bottom-nav badge current, and sends view
 * analytics. `onAttach` observes the capability. Each emission stores `isSubscribed` and calls
 * `fetchLikesYouAndRender`, which counts the matches, starts the count and badge updates, and then
 * routes either to the match grid or to an empty state. Tab taps push a filter into
 * `currentFilter`, which the grid route follows. `subscriptionSubject` starts out false and is
 * pushed to true by `trackScreenView`; the fetch error path watches the same stream before it
 * shows the load error.
 */
package com.welreza.limelight.main

import analytics.AnalyticsManager
import bottomnav.CmbBottomNavConfiguration
import capabilities.CapabilityUseCase
import coachmarks.CoachmarkManager
import com.welreza.R
import com.welreza.components.Interactor
import com.welreza.limelight.main.grid.LimelightGridRouter
import com.welreza.limelight.main.unsubscribed_no_like.LikesYouUnsubscribedEmptyInteractor
import com.welreza.limelight.main.unsubscribed_no_like.LikesYouUnsubscribedEmptyRouter
import com.welreza.match.models.Match
import com.welreza.models.entities.CapabilityType
import com.welreza.models.enums.MatchToMe
import com.jakewharton.rxrelay2.BehaviorRelay
import com.uber.autodispose.AutoDispose
import counts.CountRepository
import empty.LimelightEmptyRouter
import features.FeatureManager
import io.reactivex.BackpressureStrategy
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import likesyou.GetLikesYouMatchesUseCase
import likesyou.LimelightBottomNavItem
import logging.Logger
import ph.o_2
import schedulers.SchedulerProvider
import strings.StringProvider

class LimelightMainInteractor :
        Interactor<LimelightMainPresenter, LimelightMainRouter>(),
        LimelightMainPresenter.Listener {

    @Inject
    lateinit var countRepository: CountRepository

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var featureManager: FeatureManager

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    @Inject
    lateinit var getLikesYouMatchesUseCase: GetLikesYouMatchesUseCase

    @Inject
    lateinit var coachmarkManager: CoachmarkManager

    @Inject
    lateinit var capabilityUseCase: CapabilityUseCase

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var limelightBottomNavItem: LimelightBottomNavItem

    @Inject
    lateinit var cmbBottomNavConfiguration: CmbBottomNavConfiguration

    private val tag = "LimelightMainInteractor"

    /**
     * Derived from `subscriptionSubject` through a buffered Flowable in `init`, so both fields
     * describe the same flag.
     */
    private val subscriptionState: o_2<Boolean>
    private val subscriptionSubject: BehaviorSubject<Boolean>
    // state
    private var isSubscribed: Boolean = false
    /**
     * Size of the last fetched match list, sent as `bagel_count`.
     */
    private var bagelCount: Int = 0
    /**
     * Number of fetched matches whose `matchToMe` equals the `MY_TYPE` value.
     */
    private var myTypeBagelCount: Int = 0
    /**
     * Text last rendered on the Just My Type tab, for example "9+", sent in analytics as a string.
     */
    private var myTypeBadgeCount = "0"
    /**
     * Starts at `ALL`. A BehaviorRelay replays its latest value, so a new subscriber to
     * `filterChanges` gets the current filter at once.
     */
    private var currentFilter = BehaviorRelay.createDefault(LikesYouFilter.ALL)


    init {
        subscriptionSubject = BehaviorSubject.createDefault(false)
        subscriptionState =
                subscriptionSubject
                        .toFlowable(BackpressureStrategy.BUFFER)
                        .t0()
    }

    override fun onAttach() {
        super.onAttach()

        // keep track of whether the user is subscribed or not
        capabilityUseCase.observeCapability(CapabilityType.LIKES_YOU)
                .s()
                .c(AutoDispose.autoDisposable(this))
                .b(
                        { isSubscribed ->
                            this.isSubscribed = isSubscribed
                            // Every capability emission triggers a full reload and re-route, so a
                            // change in subscription rebuilds the screen.
                            fetchLikesYouAndRender(isSubscribed)
                        },
                        { throwable -> Logger.error(tag, "Problem getting subscription state", throwable) }
                )
    }

    // Tab selected
    override fun onTabSelected(position: Int) {
        // Positions are compared with `Tabs` ordinals, so the enum order must match the
        // presenter's tab order. The All tab applies its filter directly, while Just My Type is
        // gated on the capability first.
        if (position == Tabs.ALL_MY_LIKES.ordinal) {
            currentFilter.accept(LikesYouFilter.ALL)
        } else if (position == Tabs.JUST_MY_TYPE.ordinal) {

            subscribeJustMyType()
        }
    }

    /**
     * Subscribed users get the `JUST_MY_TYPE` filter. Other users are switched back to the All tab
     * and shown the curation dialog, together with whether its "once" and "twice" coachmarks were
     * already recorded; `dismissCuration` records them.
     */
    private fun subscribeJustMyType() {
        capabilityUseCase.observeCapability(CapabilityType.LIKES_YOU)
            .H()
            .A(schedulerProvider.main())
            .f(AutoDispose.autoDisposable(this))
            .c { subscribed ->
                if (subscribed) {
                    // filter the data here
                    currentFilter.accept(LikesYouFilter.JUST_MY_TYPE)
                } else {
                    // send back to all my likes
                    selectTab(Tabs.ALL_MY_LIKES)
                    // show dialog
                    getRouter().showCurationDialog(
                        coachmarkManager.hasBeenShown("likes_you_curation_dialog_once"),
                        coachmarkManager.hasBeenShown("likes_you_curation_dialog_twice")
                    )
                }
                // Runs in both branches. Passing `isUserAction` true adds the `likes_you_tab`
                // parameter; a null screen name sends no `landing_screen`.
                trackViewed(null, true)
            }
    }

    private fun selectTab(type: Tabs) {
        presenter.selectTab(type.ordinal)
    }

    /**
     * When subscribed, the badge and tab counts come from the fetched match counts. Otherwise the
     * tab counts are hidden, and the badge and counts come from `countRepository`'s local counts
     * instead.
     */
    private fun subscribeLikesYouCount(countChanges: Int, myTypeChanges: Int) {
        val capability = capabilityUseCase.observeCapability(CapabilityType.LIKES_YOU)
        capability
                .S(schedulerProvider.main())
                .c(AutoDispose.autoDisposable(this))
                .c { isSubscribed ->
                    presenter.setTabCountsHidden(
                            // if we are not subscribed, hide it
                            !isSubscribed
                    )

                    if (isSubscribed) {
                        updateBadge(countChanges)
                        renderTabCount(countChanges, Tabs.ALL_MY_LIKES)
                        // Only the Just My Type tab's rendered text is kept, because `trackViewed`
                        // reports it.
                        myTypeBadgeCount = renderTabCount(myTypeChanges, Tabs.JUST_MY_TYPE)
                    } else {
                        countRepository.observeLikesYouCount().H()
                                .f(AutoDispose.autoDisposable(this))
                                .c { localCount ->
                                    updateBadge(localCount)
                                    renderTabCount(localCount, Tabs.ALL_MY_LIKES)
                                }

                        countRepository.observeMyTypeCount().H()
                            .f(AutoDispose.autoDisposable(this))
                            .c { myTypeLocalCount ->
                                myTypeBadgeCount = renderTabCount(myTypeLocalCount, Tabs.JUST_MY_TYPE)
                            }
                    }
                }
    }

    private fun renderTabCount(
            countChanges: Int,
            tab: Tabs
    ): String {
        // Caps the label: 12 renders as "9+", while 9 renders as "9". Zero renders as "0" here,
        // whereas `updateBadge` clears the badge for zero.
        if (countChanges >= 10) {
            presenter.setTabCount(tab, "9+")
            return "9+"
        } else {
            presenter.setTabCount(tab, countChanges.toString())
            return countChanges.toString()
        }
    }

    private fun updateCurationBadge(isSuccess: Boolean) {
        // The badge shows only when the tab feature flag is on and the fetch returned at least one
        // match.
        if (featureManager.isEnabled("LikesYouCuration.Tab.Android") && isSuccess) {
            presenter.showCurationBadge(true)
        } else {
            presenter.showCurationBadge(false)
        }
    }

    private fun updateBadge(countChanges: Int) {
        // Zero or below clears the badge with null, 10 or more shows "9+", and anything else shows
        // the digits, for example 3 becomes "3". The `refresh` call afterwards makes the bottom
        // nav pick up the change.
        when {
            countChanges <= 0 -> {
                limelightBottomNavItem.updateBadge(null)
            }
            countChanges >= 10 -> {
                limelightBottomNavItem.updateBadge("9+")
            }
            else -> limelightBottomNavItem.updateBadge(countChanges.toString())
        }
        cmbBottomNavConfiguration.refresh()
    }

    private fun trackViewed(screenName: String?, isUserAction: Boolean) {
        // Track view analytics
        val params = HashMap<String, String>()

        val totalLikes = limelightBottomNavItem.badgeText()
        // A cleared badge yields null text, which is reported as "0".
        params["badge_count"] = totalLikes ?: "0"
        if (featureManager.isEnabled("LikesYouCuration.Tab.Android")) {
            params["my_type_badge_count"] = myTypeBadgeCount
        }
        params["bagel_count"] = bagelCount.toString()
        // With the tab flag on, subscribed users report the real My Type count and others report
        // the tab's label text. With only the pill flag on, the real count is reported.
        if (featureManager.isEnabled("LikesYouCuration.Tab.Android")) {
            if (isSubscribed) {
                params["my_type_bagel_count"] = myTypeBagelCount.toString()
            } else {
                params["my_type_bagel_count"] = myTypeBadgeCount
            }
        } else if (featureManager.isEnabled("LikesYouCuration.Pill.Android")) {
            params["my_type_bagel_count"] = myTypeBagelCount.toString()
        }
        // `isUserAction` is true only from `subscribeJustMyType`, so this parameter always names
        // the Just My Type tab.
        if (isUserAction) {
            params["likes_you_tab"] = stringProvider.getString(
                R.string.likes_you_just_my_type
            )
        }
        params["is_unlocked"] = if (isSubscribed) "yes" else "no"
        // A screen-tracking call and `landing_screen` are sent only when a screen name is known.
        screenName?.let {
            analyticsManager.trackScreen(it)
            params["landing_screen"] = it
        }
        analyticsManager.trackEvent("Limelight Viewed", params)
    }

    /**
     * Maps the router's current child to a screen name. For the unsubscribed empty state, the
     * child's interactor supplies the name, and any other child yields null.
     */
    fun trackScreenView() {
        // Get the last page viewed
        val screenName = when (getRouter().currentChild) {
            is LimelightGridRouter -> "Limelight - List"
            is LimelightEmptyRouter -> "Limelight - Empty"
            is LikesYouUnsubscribedEmptyRouter -> {
                // The `when` branch has already matched the router type. The interactor cast
                // throws `ClassCastException` if that child's interactor is of another type.
                val router = getRouter().currentChild as LikesYouUnsubscribedEmptyRouter
                (router.interactor as LikesYouUnsubscribedEmptyInteractor).screenName()
            }
            else -> null
        }

        trackViewed(screenName, false)

        // When the lambda receives false, it pushes true into `subscriptionSubject`. The fetch
        // error handler watches this same stream before it calls `showLoadError`.
        subscriptionState
                .f(AutoDispose.autoDisposable(this))
                .c { isVisible ->
                    if (!isVisible) {
                        subscriptionSubject.onNext(true)
                    }
                }

        // The tooltip appears at most once: only for subscribed users with the tab flag on, and it
        // is marked shown straight away so later views skip it.
        if (featureManager.isEnabled("LikesYouCuration.Tab.Android")) {
            // check the coachmark here
            if (isSubscribed && !coachmarkManager.hasBeenShown("likes_you_curation_tooltip")) {
                // show and then mark as viewed
                getRouter().showCurationTooltip()
                coachmarkManager.markShown("likes_you_curation_tooltip")
            }
        }
    }

    private fun fetchLikesYouAndRender(isSubscribed: Boolean) {
        Logger.debug(tag, "fetchLikesYouAndRender - is subscribed? ${this.isSubscribed}")
        // Loading is turned on by the lambda chained on the request and turned off in both the
        // success and error handlers.
        getLikesYouMatchesUseCase
            .execute("limelightmain")
            .z { presenter.showLoading(true) }
            .S(schedulerProvider.main())
            .c(AutoDispose.autoDisposable(this))
            .b(
                { (_, remoteMatches: List<Match>) ->
                    presenter.showLoading(false)
                    Logger.debug(tag, "success - got matches! ${remoteMatches.size}")
                    bagelCount = remoteMatches.size
                    // if we have no matches, we imply we have no my types
                    myTypeBagelCount = if (remoteMatches.isEmpty()) 0 else
                        remoteMatches.count { it.matchToMe == MatchToMe.MY_TYPE.value }
                    subscribeLikesYouCount(bagelCount, myTypeBagelCount)

                    // if we got back a result, load up the screen; else, show one of the zero states
                    if (remoteMatches.isNotEmpty()) {
                        updateCurationBadge(true)
                        // The relay replays the current filter, so the grid is shown at once.
                        // `distinctUntilChanged` stops re-routing when the same filter is accepted
                        // again, for example when All is tapped twice.
                        filterChanges()
                            .c(AutoDispose.autoDisposable(this))
                            .c { filter ->
                                getRouter().showMatches(filter)
                            }
                    } else {
                        updateCurationBadge(false)
                        // show the zero state
                        if (isSubscribed) {
                            getRouter().showEmptyState()
                        } else {
                            getRouter().showUnsubscribedEmptyState()
                        }
                    }
                },
                { throwable ->
                    updateCurationBadge(false)

                    presenter.showLoading(false)
                    Logger.error(tag, "Problem loading data", throwable)
                    // transition to the zero state
                    if (isSubscribed) {
                        getRouter().showEmptyState()
                    } else {
                        getRouter().showUnsubscribedEmptyState()
                    }

                    // The zero state is shown first. `showLoadError` is called from the
                    // `subscriptionState` subscription, using the `flag -> flag` lambda, which
                    // ties it to the true that `trackScreenView` pushes.
                    subscriptionState
                        .H { flag -> flag }
                        .e0(schedulerProvider.main())
                        .f(AutoDispose.autoDisposable(this))
                        .c { getRouter().showLoadError() }
                }
            )
    }

    /**
     * `LATEST` keeps only the newest filter if the downstream falls behind.
     */
    private fun filterChanges() = currentFilter.toFlowable(BackpressureStrategy.LATEST).distinctUntilChanged()


    /**
     * A count of 1 or 2 records the matching coachmark, which `subscribeJustMyType` later passes
     * to `showCurationDialog`. Any other count is ignored.
     */
    fun dismissCuration(dismissCount: Int) {
        when (dismissCount) {
            1 -> {
                coachmarkManager.markShown("likes_you_curation_dialog_once")
            }
            2 -> {
                coachmarkManager.markShown("likes_you_curation_dialog_twice")
            }
        }
    }

    enum class LikesYouFilter {
        ALL, JUST_MY_TYPE
    }

    /**
     * The ordinals double as the tab positions used by `onTabSelected` and `selectTab`, so
     * reordering the entries changes which tab is which.
     */
    enum class Tabs {
        ALL_MY_LIKES, JUST_MY_TYPE
    }
}
