/*
 * Builds list rows for download entries from parallel arrays, where each row shows the title, a
 * download link, a second description line and an icon at the same position. The titles array
 * given to the superclass sets the row count, so the other arrays must be at least as long.
 */
package com.jalderix.mesfin.amharicalphabets;

import android.app.Activity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class AlphabetDownloadAdapter extends ArrayAdapter<String> {
    private final Activity activity;
    private final String[] titles;
    /**
     * Drawable resource ids, passed to setImageResource.
     */
    private final Integer[] icons;
    private final String[] descriptions;
    private final String[] links;
    public AlphabetDownloadAdapter(Activity activity, String[] titles, String[] links, String[] descriptions, Integer[] imageIds) {
        super(activity, R.layout.personal_ad_widow, titles);
        this.activity = activity;
        this.titles = titles;
        this.links = links;
        this.descriptions = descriptions;
        this.icons = imageIds;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // A fresh row is inflated on every call, and the passed-in view is not used.
        View rowView = inflater.inflate(R.layout.personal_ad_widow, null,
                true);
        TextView txtTitle = rowView.findViewById(R.id.itemOthers);
        TextView descriptionLink = rowView.findViewById(R.id.describeOneOthers);
        TextView descriptionTwo = rowView.findViewById(R.id.describeTwoOthers);
        // Make the download link clickable
        if (descriptionLink != null) {
            descriptionLink.setMovementMethod(LinkMovementMethod.getInstance());
        }
        ImageView imageView = rowView.findViewById(R.id.iconOthers);
        txtTitle.setText(titles[position]);
        // The link is wrapped in an HTML anchor, and the movement method set above lets a tap on
        // it follow the link.
        descriptionLink.setText(Html.fromHtml("<a href=\"" + links[position] + "\">Click here to Download </a>"));
        descriptionTwo.setText(descriptions[position]);
        imageView.setImageResource(icons[position]);
        return rowView;
    }
}
