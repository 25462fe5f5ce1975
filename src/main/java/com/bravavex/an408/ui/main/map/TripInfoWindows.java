/*
 * Builds the view shown in a map marker's info window for the current trip state, filling it from
 * the marker's snippet text. getInfoWindow picks a layout and a render helper for each state. Each
 * helper reads the snippet and writes it to one text view, with its own fallback when the snippet
 * is null.
 */
package com.bravavex.an408.ui.main.map;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.bravavex.an408.R;
import com.bravavex.an408.core.TripState;

public class TripInfoWindows {
    public static View getInfoWindow(Context context, Marker marker, TripState state) {
        View view = null;
        // Any state other than these three leaves view null, and that null is what the caller
        // receives.
        switch (state) {
            case NORMAL:
                view = LayoutInflater.from(context).inflate(R.layout.normal_info, null);
                renderNormal(context, marker, view);
                break;
            case CALL:
                view = LayoutInflater.from(context).inflate(R.layout.call_info, null);
                renderCall(marker, view);
                break;
            case WAIT_CAR_ARRIVE:
                // This reuses the normal_info layout, but renderCarArrive fills it through the
                // info_chronograph id rather than the snippet id that renderNormal uses.
                view = LayoutInflater.from(context).inflate(R.layout.normal_info, null);
                renderCarArrive(marker, view);
                break;
        }
        return view;
    }

    private static void renderNormal(Context context, Marker marker, View view) {
        String snippet = marker.getSnippet();
        TextView infoSnippet = (TextView) view.findViewById(R.id.snippet);
        if (snippet != null) {
            // Only the first occurrence of this character matters. For a snippet "12钟ab", index is
            // 2, so the span covers characters 0 to 2, which is "12钟", and "ab" keeps the default
            // color.
            int index = snippet.indexOf("钟");
            if (index == -1) {
                infoSnippet.setText(snippet);
            } else {
                SpannableString string = new SpannableString(snippet);//需要转换的文字
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.font_color5));//文字颜色
                // The span end is exclusive, so index + 1 is needed to include the matched
                // character itself in the colored range.
                string.setSpan(colorSpan, 0, index + 1, 0);
                infoSnippet.setText(string);
            }
        } else {
            // A null snippet clears the text instead of leaving whatever the inflated layout held.
            infoSnippet.setText("");
        }
    }

    private static void renderCall(Marker marker, View view) {
        String snippet = marker.getSnippet();
        TextView chronogragh = (TextView) view.findViewById(R.id.info_chronograph);
        if (snippet != null) {
            chronogragh.setText(snippet);
        } else {
            // With no snippet the timer shows zero elapsed time, in the same mm:ss form that
            // TripInfoWindowsStart writes into the snippet.
            chronogragh.setText("00:00");
        }
    }

    private static void renderCarArrive(Marker marker, View view) {
        String snippet = marker.getSnippet();
        TextView chronogragh = (TextView) view.findViewById(R.id.info_chronograph);
        if (snippet != null) {
            chronogragh.setText(snippet);
        } else {
            // Unlike renderCall, a missing snippet leaves the timer blank here.
            chronogragh.setText("");
        }
    }
}
