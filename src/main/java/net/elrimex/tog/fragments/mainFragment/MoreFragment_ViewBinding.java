/*
 * Connects the five buttons of MoreFragment's layout to its click methods and detaches them again.
 * The constructor looks up each button, keeps it in a field and sets a debouncing listener that
 * calls the matching method on the target. unbind clears those listeners and references, and it
 * may run only once per binding.
 */
package net.elrimex.tog.fragments.mainFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.elrimex.tog.R;

public class MoreFragment_ViewBinding implements Unbinder
{
	/**
	 * The fragment that receives clicks. unbind sets it to null, and that null is how a second
	 * unbind is detected.
	 */
	private MoreFragment target;

	private View myProfileView;
	private View orientationView;
	private View dictionaryView;
	private View guideView;
	private View faqView;

	@UiThread
	public MoreFragment_ViewBinding(final MoreFragment target, View source)
	{
		this.target = target;

		View view;

		// findRequiredView fails if source has no view with this id, and the description text
		// names the method that needed the view in that error.
		this.myProfileView = view = Utils.findRequiredView(source, R.id.btnMyProfile, "method 'onMyProfile'");
		// DebouncingOnClickListener forwards a click to doClick and ignores clicks that follow in
		// quick succession, so a double tap does not start the activity twice.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v) {
				target.onMyProfile();
			}
		});

		this.orientationView = view = Utils.findRequiredView(source, R.id.btnOrientation, "method 'onOrientation'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v) {
				target.onOrientation();
			}
		});

		this.dictionaryView = view = Utils.findRequiredView(source, R.id.btnDictionary, "method 'onDictionary'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v) {
				target.onDictionary();
			}
		});

		this.guideView = view = Utils.findRequiredView(source, R.id.btnGuide, "method 'onGuide'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v) {
				target.onGuide();
			}
		});

		this.faqView = view = Utils.findRequiredView(source, R.id.btnFaq, "method 'onFaq'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v) {
				target.onFaq();
			}
		});

	}

	@CallSuper @Override
	public void unbind()
	{
		if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		// Clearing each listener drops the anonymous listener's reference to the fragment, so
		// after unbind the view tree no longer holds it.
		this.myProfileView.setOnClickListener(null);
		this.myProfileView = null;

		this.orientationView.setOnClickListener(null);
		this.orientationView = null;

		this.dictionaryView.setOnClickListener(null);
		this.dictionaryView = null;

		this.guideView.setOnClickListener(null);
		this.guideView = null;

		this.faqView.setOnClickListener(null);
		this.faqView = null;
	}
}
