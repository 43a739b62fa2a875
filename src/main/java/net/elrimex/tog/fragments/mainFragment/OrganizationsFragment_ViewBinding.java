/*
 * Fills OrganizationsFragment's rView and txtWarning fields from the inflated layout, failing if
 * either id is missing or has another view type. unbind sets both fields back to null, and a
 * second call throws.
 */
package net.elrimex.tog.fragments.mainFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.elrimex.tog.R;

public class OrganizationsFragment_ViewBinding implements Unbinder
{
	private OrganizationsFragment target;

	@UiThread
	public OrganizationsFragment_ViewBinding(OrganizationsFragment target, View source)
	{
		this.target = target;

		target.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
		target.txtWarning = Utils.findRequiredViewAsType(source, R.id.txtWarning, "field 'txtWarning'", TextView.class);
	}

	@Override @CallSuper
	public void unbind()
	{
		// Copying target to a local lets its fields be cleared after this.target is set to null,
		// and that null marks the binding as released.
		OrganizationsFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.rView = null;
		target.txtWarning = null;
	}
}
