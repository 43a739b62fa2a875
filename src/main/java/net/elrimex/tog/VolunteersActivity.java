/*
 * Lists an organization's volunteers, handed in under VOLUNTEERS; tapping a volunteer's number
 * offers to call or e-mail them.
 */
package net.elrimex.tog;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvetro.bottomsheetdialog.BottomDialog;
import com.norvetro.bottomsheetdialog.ClickListener;

import java.util.ArrayList;

import net.elrimex.tog.adapters.VolunteerAdapter;
import net.elrimex.tog.model.Volunteer;

public class VolunteersActivity extends BaseActivity {

    /**
     * Extra key under which callers pass a parcelable ArrayList of Volunteer.
     */
    public static String VOLUNTEERS = "volunteers";

    @Override
    public int getLayoutResource() {
        return R.layout.activity_volunteers;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is used exactly as handed in and goes straight to the adapter. Nothing here
        // checks that the extra is present.
        ArrayList<Volunteer> volunteers = getIntent().getParcelableArrayListExtra(VOLUNTEERS);

        RecyclerView rView = findViewById(R.id.rView);
        rView.setLayoutManager(new LinearLayoutManager(this));
        rView.setAdapter(new VolunteerAdapter(this, volunteers));

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back only finishes this screen.
                finish();
            }
        });
    }

    /**
     * Calls or e-mails the volunteer, as the organization detail does for its responsibles.
     */
    public void contactUser(final Volunteer volunteer) {
        // The sheet gets three buttons in this order: call, e-mail, and a red cancel. The title
        // puts the volunteer's name before a fixed phrase.
        new BottomDialog(this).setTitle(volunteer.getUserName() + " ile iletişime geçin")
                .addButton("Gönüllüyü ara", R.color.black, new ClickListener() {
                    @Override
                    public void onClick() {
                        // Without CALL_PHONE the permission is asked for, and the user taps again.
                        if (ActivityCompat.checkSelfPermission(VolunteersActivity.this,
                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // Request code 1001 identifies this request in the permission result
                            // callback.
                            ActivityCompat.requestPermissions(VolunteersActivity.this,
                                    new String[]{Manifest.permission.CALL_PHONE}, 1001);
                        } else {
                            // ACTION_CALL places the call at once, unlike ACTION_DIAL, which is
                            // why the CALL_PHONE check comes first.
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + volunteer.getUserTel())));
                        }
                    }
                }).addButton("Gönüllüye e-mail gönder", R.color.black, new ClickListener() {
                    @Override
                    public void onClick() {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        // EXTRA_EMAIL takes an array of recipients; here it holds only the
                        // volunteer's address.
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{volunteer.getUserEmail()});
                        // The message/rfc822 type narrows the chooser to apps that handle e-mail.
                        intent.setType("message/rfc822");
                        startActivity(Intent.createChooser(intent, "Gönüllüye e-mail gönderin"));
                    }
                }).addButton("Vazgeç", R.color.red, new ClickListener() {
                    // The cancel listener is empty, so tapping it only closes the sheet, because a
                    // BottomDialog button tap also closes it.
                    @Override
                    public void onClick() {

                    }
                }).show();
    }
}
