package com.brilerix.internet.ui.activities;

/**
 * Plays a video link ("web_url"). Stand-in: the YouTube player is a Google service not rebuilt
 * here, so the link opens as a web page.
 */
public class YoutubeActivity extends WebViewActivity {
}
