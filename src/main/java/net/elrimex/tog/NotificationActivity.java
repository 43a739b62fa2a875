/*
 * Lists notifications in a vertical RecyclerView backed by NotificationAdapter, set up once in
 * onCreate, and closes when the back button is tapped.
 */
package net.elrimex.tog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import net.elrimex.tog.adapters.NotificationAdapter;

public class NotificationActivity extends BaseActivity {

    @BindView(R.id.rView)                  RecyclerView rView;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_notification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        updateUI();
    }

    private void updateUI() {
        setAdapter();
    }

    private void setAdapter() {
        rView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives only the context; no notification data is passed from this screen.
        rView.setAdapter(new NotificationAdapter(this));
    }

    @OnClick(R.id.btnBack)
    public void onBack() {
        finish();
    }
}
