/*
 * Robolectric builds a bare AppCompatActivity before each test. Each test builds one dialog on it,
 * shows it, finds its views by id and clicks them. Every button callback appends its own tag to
 * taps, so a single equality check proves both which listener ran and that no other did.
 */
package com.norvetro;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvetro.alertdialog.AlertDialog;
import com.norvetro.bottomsheetdialog.BottomDialog;
import com.norvetro.bottomsheetdialog.StringPickerDialog;

import net.elrimex.tog.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The dialogs as the screens use them: built, shown, and tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private AppCompatActivity activity;
    /**
     * JUnit makes a new test instance for each test, so taps starts empty every time.
     */
    private final List<String> taps = new ArrayList<>();

    @Before
    public void setUp() {
        // setup drives the activity to the resumed state so dialogs can show over it.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void alertDialogShowsTextAndEachButtonGrowsTheButtonArea() {
        AlertDialog dialog = new AlertDialog(activity).setTitle("Bilgi").setMessage("Mesaj")
                .addButton("Tamam", R.color.white, R.color.colorPrimary, () -> taps.add("ok"));
        dialog.show();
        ViewGroup buttons = dialog.findViewById(R.id.layoutButtons);
        // Read while the dialog holds only one button.
        int oneButton = buttons.getLayoutParams().height;
        // This button is added after show, and the checks below confirm the area still grows.
        dialog.addButton("Vazgeç", R.color.black, R.color.white, () -> taps.add("cancel"));

        assertEquals("Bilgi", ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Mesaj", ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString());
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.dp46), oneButton);
        // One button gives a height of dp46, and two buttons give twice that.
        assertEquals(2 * oneButton, buttons.getLayoutParams().height);
        assertEquals("Vazgeç", ((TextView) buttons.getChildAt(1)).getText().toString());
        // Only the second button's callback runs, so taps holds "cancel" and no "ok".
        buttons.getChildAt(1).performClick();
        assertEquals(List.of("cancel"), taps);
    }

    @Test
    public void bottomDialogButtonDismissesAndRunsItsListener() {
        BottomDialog dialog = new BottomDialog(activity).setTitle("Seçiniz")
                .addButton("Kamera", R.color.black, () -> taps.add("camera"))
                .addButton("Galeri", R.color.black, () -> taps.add("gallery"));
        dialog.show();
        ViewGroup buttons = dialog.findViewById(R.id.layoutButtons);
        // A BottomDialog row keeps its label in a textButton child, while the click goes to the
        // row itself.
        View gallery = buttons.getChildAt(1);

        assertEquals("Galeri", ((TextView) gallery.findViewById(R.id.textButton)).getText().toString());
        gallery.performClick();
        assertEquals(List.of("gallery"), taps);
        // The tap also closes the sheet.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void stringPickerRowTapPicksThatRowAndCloseDoesNot() {
        StringPickerDialog picker = new StringPickerDialog(activity).setTitle("Cinsiyet")
                .addButton("Kadın", R.color.black, () -> taps.add("f"))
                .addButton("Erkek", R.color.black, () -> taps.add("m"));
        picker.show();
        ViewGroup rows = picker.findViewById(R.id.layoutButtons);
        // The tap goes to the row's name text; row 1 is "Erkek", which records "m".
        rows.getChildAt(1).findViewById(R.id.txtName).performClick();
        assertEquals(List.of("m"), taps);
        assertFalse(picker.isShowing());

        picker.show();
        // Close dismisses the picker without calling any row listener, so taps stays as ["m"].
        picker.findViewById(R.id.btnClose).performClick();
        assertFalse(picker.isShowing());
        assertEquals(List.of("m"), taps);
    }
}
