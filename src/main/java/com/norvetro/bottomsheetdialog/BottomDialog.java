/*
 * A bottom sheet with a title and a vertical list of buttons, built through chained calls. Each
 * addButton inflates a row, sets its label and colour, and wires the click so that it closes the
 * sheet and then runs the caller's callback. By default the sheet is cancelable by back and by
 * outside touch.
 */
package com.norvetro.bottomsheetdialog;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BottomDialog extends BottomSheetDialog {

    Context context;
    Resources resources;

    TextView txtTitle;
    LinearLayout layoutButtons;

    public BottomDialog(Context context) {
        super(context);
        this.context = context;
        this.resources = context.getResources();

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // The layout is set before init so that init's view lookups succeed.
        setContentView(R.layout.layout_bottom_sheet_dialog);
        init();
    }

    private void init() {
        layoutButtons = findViewById(R.id.layoutButtons);
        txtTitle = findViewById(R.id.txtTitle);
    }

    public BottomDialog addButton(String text, int color, final ClickListener callback) {
        // The row is inflated against the button list to get its layout params, but it is not
        // attached yet; addView attaches it later.
        View view = LayoutInflater.from(context).inflate(R.layout.row_item_bottom_sheet_button, layoutButtons, false);

        TextView textButton = view.findViewById(R.id.textButton);
        RelativeLayout layoutButton = view.findViewById(R.id.layoutButton);

        textButton.setText(text);
        // The colour is a resource id and is resolved here.
        textButton.setTextColor(resources.getColor(color));

        layoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the callback runs, so a callback that opens
                // another dialog does not stack it over this one.
                dismiss();
                callback.onClick();
            }
        });

        layoutButtons.addView(view);

        return this;
    }

    public BottomDialog setTitle(String title) {
        txtTitle.setText(title);

        return this;
    }

    public BottomDialog cancelable(Boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public BottomDialog canceledOnTouchOutside(Boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

}
