/*
 * The fields are mutable statics, not constants: any screen may reassign them, and selectedUri and
 * savedImagePath stay null until a picture is picked and shared, lasting only as long as the app
 * process.
 */
package com.lanvalor.hijabcouplephotosuit;

import android.net.Uri;

/**
 * Values the screens share: the app folder, the font, the share texts and links, and the picture
 * picked on My Creation (selectedUri) with the file its preview hands on for sharing (savedImagePath).
 */
public class AppConstants {

    public static String folderName = "Photo Suit";
    public static String fontPath = "fonts/DejaVuSans.ttf";
    public static String shareMessage = "Made with Photo Suit. Get it here:";
    public static String storeLink = "https://play.google.com/store/apps/details?id=com.lanvalor.hijabcouplephotosuit";
    public static String moreAppsLink = "https://play.google.com/store/search?q=photo%20frames&c=apps";

    /**
     * Creation_Preview_Activity reads this in onCreate and again on Share, so My Creation must set
     * it before starting the preview.
     */
    public static Uri selectedUri;
    public static String savedImagePath;
}
