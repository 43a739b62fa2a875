/*
 * A bottom sheet listing strings as tappable rows under a title, with a close button. Rows are
 * added one per addButton call and appear in call order. Tapping a row closes the sheet and then
 * runs that row's callback; the close button only closes it. Unlike BottomDialog, this sheet by
 * default ignores touches outside it but still closes on back.
 */
package com.norvetro.bottomsheetdialog;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StringPickerDialog extends BottomSheetDialog {

    Context context;
    Resources resources;

    LinearLayout layoutButtons;
    TextView btnClose, txtTitle;

    public StringPickerDialog(Context context) {
        super(context);
        this.context = context;
        this.resources = context.getResources();

        setCancelable(true);
        // Outside touches do not close the sheet unless canceledOnTouchOutside(true) is called
        // later.
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.layout_string_picker);
        init();
    }

    private void init() {
        layoutButtons = findViewById(R.id.layoutButtons);
        btnClose = findViewById(R.id.btnClose);
        txtTitle = findViewById(R.id.txtTitle);

        // The close button dismisses without running any row callback.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public StringPickerDialog setTitle(String title) {
        txtTitle.setText(title);

        return this;
    }

    public StringPickerDialog addButton(String string, int color, final ClickListener callback) {
        // Inflated with the list as parent for its layout params but not attached; addView does
        // that below.
        View view = LayoutInflater.from(context).inflate(R.layout.row_item_string, layoutButtons, false);

        TextView txtName = view.findViewById(R.id.txtName);
        txtName.setText(string);
        txtName.setTextColor(resources.getColor(color));
        // The listener is on the text view, not the row's root view, so only the text's area
        // responds to taps.
        txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the callback runs while the sheet is already closing.
                dismiss();
                callback.onClick();
            }
        });

        layoutButtons.addView(view);

        return this;
    }


    public StringPickerDialog cancelable(Boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public StringPickerDialog canceledOnTouchOutside(Boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }
}
