package net.elrimex.tog.utils;

import android.widget.TextView;

import net.elrimex.tog.model.Organization;

/**
 * Constants used in TOG
 *
 *
 */
public class Constant {

    /**
     * App id passed to OneSignal; notification registration depends on this value.
     */
    public static final String ONE_SIGNAL_ID = "YOUR_ONESIGNAL_APP_ID";


    /**
     * Static and shared app-wide, so whichever screen assigns it last is the one referenced.
     */
    public static TextView textView;

    /**
     * True if user is a volunteer
     */
    public static boolean isVolunteer = false;

    /**
     * True if user is responsible
     */
    public static boolean isResponsible;

    /**
     * Organization in which user volunteers
     */
    public static Organization mVolunteeredOrganization;

    /**
     * Organization the user owns.
     */
    public static Organization mOwnedOrganization;
}
