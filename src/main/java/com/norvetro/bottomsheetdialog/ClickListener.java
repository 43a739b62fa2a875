/*
 * A callback with no arguments that runs when a sheet row is tapped.
 */
package com.norvetro.bottomsheetdialog;

public interface ClickListener {

    void onClick();

}
