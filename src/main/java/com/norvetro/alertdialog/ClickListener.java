/*
 * A callback with no arguments that runs when a dialog button is tapped.
 */
package com.norvetro.alertdialog;

public interface ClickListener {

    void onClick();

}
