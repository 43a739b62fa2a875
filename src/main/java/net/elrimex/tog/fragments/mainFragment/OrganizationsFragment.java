/*
 * Shows the signed-in user's organizations with search and follow controls. On each resume the
 * current user is read from UserManager. If a user is present and the host is MainActivity, the
 * full list is fetched into mOrganizations, and setAdapter shows either the list or the warning
 * text. search filters that cached list by name, and getOrganization fetches one organization to
 * open its edit or detail screen. follow and unfollow call the server and then flip the flag on
 * the cached entry.
 */
package net.elrimex.tog.fragments.mainFragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.elrimex.tog.BaseActivity;
import net.elrimex.tog.EditOrganizationActivity;
import net.elrimex.tog.MainActivity;
import net.elrimex.tog.OrganizationDetailActivity;
import net.elrimex.tog.R;
import net.elrimex.tog.adapters.OrganizationAdapter;
import net.elrimex.tog.model.Organization;
import net.elrimex.tog.model.User;
import net.elrimex.tog.modules.GSONManager;
import net.elrimex.tog.modules.UserManager;
import net.elrimex.tog.service.ServiceConnector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("ValidFragment")
public class OrganizationsFragment extends Fragment
{
	@BindView(R.id.rView)
	RecyclerView rView;
	@BindView(R.id.txtWarning)
	TextView txtWarning;

	/**
	 * Holds the full list from the last successful load; search and the follow callbacks read it,
	 * and it stays null until a load succeeds.
	 */
	private List<Organization> mOrganizations;
	/**
	 * Adapter over the list now on screen, which after a search may be a filtered subset of
	 * mOrganizations.
	 */
	private OrganizationAdapter mAdapter;
	private User mUser;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_organizations, container, false);

		ButterKnife.bind(this , view);

		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Because the list is reloaded here rather than in onCreateView, it refreshes each time
		// the screen returns, for example after coming back from the edit screen.
		updateUI();
	}

	private void updateUI()
	{
		mUser = UserManager.getInstance().getUser();

		// Without a signed-in user nothing is requested; the requests below all read mUser's id
		// and token.
		if (mUser != null)
			allOrganizations();
	}

	public void allOrganizations()
	{
		// Requests are sent only while MainActivity is the host; with any other host this call
		// does nothing.
		if(getActivity() instanceof MainActivity)
		{
			ServiceConnector.getInstance().service().allOrganizations(mUser.getID(), mUser.getToken()).enqueue(new Callback<JsonObject>()
			{
				@Override
				public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response)
				{
					// Success means a body whose "result" equals BaseActivity.positive. Any other
					// body, an error response or a network failure leaves the current list as it
					// was.
					if(response.body() != null && response.body().get("result").getAsInt() == BaseActivity.positive)
					{
						// A JSON null in "data" is skipped here, because getAsJsonArray throws on
						// it.
						if(!response.body().get("data").isJsonNull())
						{
							JsonArray data = response.body().get("data").getAsJsonArray();

							if(data != null && !data.isJsonNull())
							{
								mOrganizations = Organization.listJSON(data);

								if(mOrganizations != null)
									setAdapter(mOrganizations);
							}
						}
					}
				}

				@Override
				public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t)
				{
				}
			});
		}
	}

	public void getOrganization(int organizationId , final String process)
	{
		if (getActivity() instanceof MainActivity)
		{
			((MainActivity) getActivity()).showProgress();
			// The progress indicator shown just before this request is hidden in both onResponse
			// and onFailure, as long as the fragment is still attached.
			ServiceConnector.getInstance().service().getOrganization(mUser.getID(), mUser.getToken(), organizationId).enqueue(new Callback<JsonObject>()
			{
				@Override
				public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response)
				{
					// getActivity is null once the fragment has detached, so the callback ends
					// before the cast and before starting any activity.
					if (getActivity() == null) return;
					((MainActivity) getActivity()).hideProgress();

					if (response.body() != null && response.body().get("result").getAsInt() == BaseActivity.positive)
					{
						Organization model = GSONManager.getInstance().model(response.body().get("data"), Organization.class);
						Intent intent;

						if (model != null)
						{
							// process selects the screen: "edit" opens EditOrganizationActivity
							// and any other value opens OrganizationDetailActivity. Both receive
							// the parsed model as an extra.
							if(process.equals("edit"))
							{
								intent = new Intent(getActivity(), EditOrganizationActivity.class);
								intent.putExtra(EditOrganizationActivity.ORGANIZATION, model);
								startActivity(intent);
							}
							else
							{
								intent = new Intent(getActivity(), OrganizationDetailActivity.class);
								intent.putExtra(OrganizationDetailActivity.ORGANIZATION, model);
								startActivity(intent);
							}
						}
					}
				}

				@Override
				public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t)
				{
					if (getActivity() == null) return;
					((MainActivity) getActivity()).hideProgress();
				}
			});
		}
	}

	public void search(String search)
	{
		List<Organization> dataList = new ArrayList<>();

		// Before allOrganizations has loaded mOrganizations there is nothing to search.
		if(mOrganizations == null)
			return;
		for(Organization organization: mOrganizations)
		{
			// Matching is a case-insensitive substring test on the name, so searching "cl" keeps
			// "Chess Club"; an empty search keeps every organization.
			if(organization.getName().toLowerCase().contains(search.toLowerCase()))
				dataList.add(organization);
		}

		setAdapter(dataList);
	}

	private void setAdapter(List<Organization> organizations)
	{
		// An empty list, including a search with no matches, hides the list and shows txtWarning
		// instead.
		if(organizations.size() > 0)
		{
			rView.setLayoutManager(new LinearLayoutManager(getActivity()));

			// Each call builds a new adapter and replaces mAdapter, so the follow callbacks redraw
			// whichever list is now shown.
			mAdapter = new OrganizationAdapter(getActivity() , organizations , this);
			rView.setAdapter(mAdapter);
			rView.setVisibility(View.VISIBLE);
			txtWarning.setVisibility(View.GONE);
		}
		else
		{
			rView.setVisibility(View.GONE);
			txtWarning.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The organization is found in mOrganizations, the full list, by its id, since the position is
	 * the row's in the list shown, which a search filters. The list shown holds the same
	 * organizations, so it is redrawn as it is and keeps the search's filter.
	 */
	public void follow(final int organizationId , final int position)
	{
		if(getActivity() instanceof MainActivity)
		{
			ServiceConnector.getInstance().service().follow(mUser.getID(), mUser.getToken(), organizationId).enqueue(new Callback<JsonObject>()
			{
				@Override
				public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response)
				{
					if (response.body() != null && response.body().get("result").getAsInt() == BaseActivity.positive)
					{
						// Every cached entry with the matching id is marked as followed with 1.
						for (Organization organization : mOrganizations)
							if (organization.getID() == organizationId)
								organization.setIsFollowing(1);

						if(mAdapter != null)
							mAdapter.notifyDataSetChanged();
					}
				}

				@Override
				public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t)
				{
					if (getActivity() == null) return;
					((MainActivity) getActivity()).hideProgress();
				}
			});
		}
	}

	public void unfollow(final int organizationId , final int position)
	{
		if(getActivity() instanceof MainActivity)
		{
			ServiceConnector.getInstance().service().unfollow(mUser.getID(), mUser.getToken(), organizationId).enqueue(new Callback<JsonObject>()
			{
				@Override
				public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response)
				{
					// Works like follow: on success the cached entry's flag is set back to 0 and
					// the current adapter is redrawn.
					if (response.body() != null && response.body().get("result").getAsInt() == BaseActivity.positive)
					{
						for (Organization organization : mOrganizations)
							if (organization.getID() == organizationId)
								organization.setIsFollowing(0);

						if(mAdapter != null)
							mAdapter.notifyDataSetChanged();
					}
				}

				@Override
				public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t)
				{
					if (getActivity() == null) return;
					((MainActivity) getActivity()).hideProgress();
				}
			});
		}
	}
}
