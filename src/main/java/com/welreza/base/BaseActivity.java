package com.welreza.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.uber.autodispose.ScopeProvider;
import com.welreza.R;
import com.welreza.bakery.AnalyticsManager;
import com.welreza.bakery.Bakery;
import com.welreza.bakery.DiscoverManager;
import com.welreza.bakery.ProfileManager;
import com.welreza.bakery.RequestManager;
import com.welreza.bakery.ResourceManager;
import com.welreza.bakery.SettingsManager;
import com.welreza.cmb_views.CmbToolbar;

import io.reactivex.CompletableSource;
import io.reactivex.subjects.CompletableSubject;

/**
 * The screens' base: sets the layout from {@link #getLayoutRes()}, titles the toolbar (a view with
 * id {@code toolbar}, if the layout has one), adds {@link #createFragment()} to
 * {@code frame_container} under {@link #getFragmentTag()}, and is an AutoDispose scope that ends
 * when the screen stops.
 */
public abstract class BaseActivity extends AppCompatActivity implements ScopeProvider {

	@Nullable
	protected CmbToolbar toolbar;

	/**
	 * Completed in onStop and replaced in onStart, since a completed subject cannot be reused.
	 */
	private CompletableSubject mStopScope = CompletableSubject.create();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutRes());

		// In a layout without a toolbar this is null, and all of the toolbar setup is skipped.
		toolbar = findViewById(R.id.toolbar);
		if (toolbar != null) {
			// Title text goes before the string resource. With neither, the toolbar keeps whatever
			// title it already had.
			if (getTitleText() != null) {
				toolbar.setTitle(getTitleText());
			} else if (getTitleRes() != 0) {
				toolbar.setTitle(getTitleRes());
			}
			// An X by default, or a back arrow; both call onBackPressed.
			toolbar.setNavigationIcon(showsCloseButton()
					? androidx.appcompat.R.drawable.abc_ic_clear_material
					: androidx.appcompat.R.drawable.abc_ic_ab_back_material);
			toolbar.setNavigationOnClickListener(v -> onBackPressed());
		}

		// After a restart the fragment manager has already restored the fragment.
		if (hasFragment() && savedInstanceState == null) {
			// A null fragment adds nothing to the frame.
			Fragment fragment = createFragment();
			if (fragment != null) {
				getSupportFragmentManager().beginTransaction()
						.add(R.id.frame_container, fragment, getFragmentTag())
						.commit();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Subscriptions made before the first start use the initial subject.
		if (mStopScope.hasComplete()) {
			mStopScope = CompletableSubject.create();
		}
	}

	@Override
	protected void onStop() {
		// Completed before super.onStop, so scoped subscriptions end before the rest of the stop
		// work runs.
		mStopScope.onComplete();
		super.onStop();
	}

	/** Subscriptions made with AutoDispose.autoDisposable(this) end when the screen stops. */
	@Override
	public CompletableSource requestScope() {
		// A subscription made between onStop and the next onStart gets the completed subject and
		// ends at once.
		return mStopScope;
	}

	/** The screen's layout; the default holds a {@code toolbar} over a {@code frame_container}. */
	public int getLayoutRes() {
		return R.layout.activity_blank_frame_with_toolbar;
	}

	/** The toolbar's title as a string resource, or 0; {@link #getTitleText()} goes first. */
	public int getTitleRes() {
		return 0;
	}

	@Nullable
	protected String getTitleText() {
		return null;
	}

	@Nullable
	protected Fragment createFragment() {
		return null;
	}

	@Nullable
	protected String getFragmentTag() {
		return null;
	}

	/**
	 * Screens that return false never call createFragment.
	 */
	public boolean hasFragment() {
		return true;
	}

	/** Whether the toolbar's navigation button closes the screen (an X) rather than going back. */
	public boolean showsCloseButton() {
		return true;
	}

	public void setPresenter(Object presenter) {
	}

	public RequestManager getRequestManager() {
		return Bakery.getInstance().getRequestManager();
	}

	@Nullable
	public CmbToolbar getToolbar() {
		return toolbar;
	}

	public ProfileManager getProfileManager() {
		return Bakery.getInstance().getProfileManager();
	}

	public AnalyticsManager getAnalyticsManager() {
		return Bakery.getInstance().getAnalyticsManager();
	}

	public DiscoverManager getDiscoverManager() {
		return Bakery.getInstance().getDiscoverManager();
	}

	public SettingsManager getSettingsManager() {
		return Bakery.getInstance().getSettingsManager();
	}

	public ResourceManager getResourceManager() {
		return Bakery.getInstance().getResourceManager();
	}
}
