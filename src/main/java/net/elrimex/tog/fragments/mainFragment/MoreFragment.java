/*
 * Hosts a menu screen whose buttons open other activities: ButterKnife attaches the click methods
 * when the view is inflated. The profile button opens MyProfileActivity, and each of the four
 * remaining buttons passes a fixed page key to StaticPageActivity through startStaticActivity.
 */
package net.elrimex.tog.fragments.mainFragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import net.elrimex.tog.MyProfileActivity;
import net.elrimex.tog.R;
import net.elrimex.tog.StaticPageActivity;

@SuppressLint("ValidFragment")
public class MoreFragment extends Fragment
{
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_more, container, false);

		// The click methods are attached to views found inside this layout, so binding must come
		// after inflation.
		ButterKnife.bind(this , view);
		updateUI();

		return view;
	}

	@OnClick(R.id.btnMyProfile)
	public void onMyProfile()
	{
		startActivity(new Intent(getActivity(), MyProfileActivity.class));
	}

	@OnClick(R.id.btnOrientation)
	public void onOrientation()
	{
		startStaticActivity("orientation");
	}

	@OnClick(R.id.btnDictionary)
	public void onDictionary()
	{
		startStaticActivity("dictionary");
	}

	@OnClick(R.id.btnGuide)
	public void onGuide()
	{
		startStaticActivity("guide");
	}

	@OnClick(R.id.btnFaq)
	public void onFaq()
	{
		startStaticActivity("faq");
	}

	public void startStaticActivity(String page)
	{
		Intent intent = new Intent(getActivity(), StaticPageActivity.class);
		// The page key travels as a string extra under StaticPageActivity.PAGE; for example, the
		// FAQ button sends "faq".
		intent.putExtra(StaticPageActivity.PAGE, page);
		startActivity(intent);
	}

	private void updateUI()
	{

	}
}
