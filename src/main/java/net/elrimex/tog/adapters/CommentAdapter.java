/*
 * Each row is inflated from row_item_comment, and its four views are looked up once in ViewHolder,
 * so binding only sets texts. Rows are recycled, so every bind sets the delete button's visibility
 * and listener afresh, based on whether the comment's user ID equals the signed-in user's ID. A
 * delete tap casts the context to CommentActivity and passes it the comment's ID.
 */
package net.elrimex.tog.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.elrimex.tog.CommentActivity;
import net.elrimex.tog.R;
import net.elrimex.tog.model.Comment;
import net.elrimex.tog.model.User;
import net.elrimex.tog.modules.UserManager;

/**
 * Rows of a comment thread: author, message and time. The signed-in user's own comments carry a
 * delete button that asks CommentActivity to delete them.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    /**
     * This must be a CommentActivity whenever a delete button can be tapped, since the click
     * handler casts it.
     */
    private Context mContext;
    /**
     * The list is held by reference, not copied, so changes its owner makes show on the next bind.
     */
    private List<Comment> mComments;

    public CommentAdapter(Context context, List<Comment> comments) {
        this.mContext = context;
        this.mComments = comments;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Comment comment = mComments.get(position);
        holder.txtName.setText(comment.getName());
        holder.txtMessage.setText(comment.getMessage());
        holder.txtDate.setText(comment.getCreatedAt());

        User user = UserManager.getInstance().getUser();
        // With nobody signed in, no row shows a delete button.
        if (user != null && user.getID() == comment.getUserId()) {
            holder.btnDelete.setVisibility(View.VISIBLE);
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CommentActivity) mContext).deleteComment(comment.getID());
                }
            });
        } else {
            holder.btnDelete.setVisibility(View.GONE);
            // Clearing the listener keeps a recycled row from deleting the comment it showed
            // before.
            holder.btnDelete.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return mComments.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtMessage, txtDate, btnDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtMessage = itemView.findViewById(R.id.txtMessage);
            txtDate = itemView.findViewById(R.id.txtDate);
            btnDelete = itemView.findViewById(R.id.btnDelete);
        }
    }
}
