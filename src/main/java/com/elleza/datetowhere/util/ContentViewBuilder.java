/*
 * Splits a detail's content at its image tags, walking the matches in order so that text pieces
 * and pictures keep their places, and returns the views for the caller to add.
 */
package com.elleza.datetowhere.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns a detail's content into views: its text as TextViews and each <img src="name"> as an
 * ImageView showing baseUrl + "/" + name.
 */
public class ContentViewBuilder {
    /**
     * Matches only a src that comes first and is double-quoted, with an optional self-closing
     * slash; any other img form stays in the text.
     */
    private static final Pattern IMAGE = Pattern.compile("<img\\s+src=\"([^\"]+)\"\\s*/?>");

    public static List<View> buildViews(Context context, String content, String baseUrl) {
        List<View> views = new ArrayList<View>();
        Matcher matcher = IMAGE.matcher(content);
        int start = 0;
        while (matcher.find()) {
            // Adds the text before this tag: "A<img src="p.png"/>B" gives a TextView A, an
            // ImageView loading baseUrl/p.png, then a TextView B.
            addText(context, views, content.substring(start, matcher.start()));
            ImageView image = new ImageView(context);
            image.setAdjustViewBounds(true);
            ImageLoader.getInstance().displayImage(baseUrl + "/" + matcher.group(1), image);
            views.add(image);
            start = matcher.end();
        }
        // Adds the text after the last tag; content without tags gives one TextView, and empty
        // content gives an empty list.
        addText(context, views, content.substring(start));
        return views;
    }

    private static void addText(Context context, List<View> views, String text) {
        // Whitespace-only pieces, such as the gap between two adjacent images, make no view.
        if (!text.trim().isEmpty()) {
            TextView view = new TextView(context);
            view.setText(text.trim());
            views.add(view);
        }
    }
}
