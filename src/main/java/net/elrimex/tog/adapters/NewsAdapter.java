/*
 * Lists news items in a RecyclerView. Each row shows the item's title, its description rendered
 * from HTML, and a photo loaded with Picasso from a path relative to BaseActivity.URL. The list
 * can come from the constructor or be replaced later with setList, which redraws every row.
 */
package net.elrimex.tog.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.elrimex.tog.BaseActivity;
import net.elrimex.tog.R;
import net.elrimex.tog.fragments.mainFragment.HomeFragment;
import net.elrimex.tog.model.News;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder>
{
    private Context mContext;
    private List<News> mNews;
    public HomeFragment mHomeFragment;

    public NewsAdapter(Context context, List<News> news, HomeFragment homeFragment)
    {
        this.mContext = context;
        this.mNews = news;
        this.mHomeFragment = homeFragment;
    }

    /**
     * Replaces the list reference and redraws all rows. Passing null makes getItemCount report
     * zero.
     */
    public void setList(List<News> news)
    {
        this.mNews = news;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        // No null check is needed on mNews here. When it is null, getItemCount returns 0 and
        // RecyclerView never asks for a row.
        final News news = mNews.get(position);
        if (news != null)
        {
            holder.txtTitle.setText(news.getTitle());
            // The description is parsed as HTML, so tags in it are rendered as formatting instead
            // of being shown as text.
            holder.txtDescription.setText(Html.fromHtml(news.getDescription()));
            // fit() waits until the ImageView has a size and resizes the image to it. centerCrop
            // then fills the view and trims whatever overflows.
            Picasso.get().load(BaseActivity.URL + news.getPhoto()).fit().centerCrop().into(holder.imgNews);
        }
    }

    @Override
    public int getItemCount()
    {
        if (mNews != null)
            return mNews.size();
        else
            return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.txtTitle) TextView txtTitle;
        @BindView(R.id.txtDescription) TextView txtDescription;
        @BindView(R.id.imgNews) ImageView imgNews;

        public ViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
