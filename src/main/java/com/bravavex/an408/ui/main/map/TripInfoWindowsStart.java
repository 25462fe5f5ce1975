package com.bravavex.an408.ui.main.map;

import com.amap.api.maps.model.Marker;
import com.bravavex.an408.common.helper.ELHandlerHelper;
import com.amap.api.maps.model.MarkerOptions;

import java.text.NumberFormat;

/**
 * Runs until interrupted. An interrupt during sleep ends run(). An interrupt between sleeps makes
 * the next sleep throw at once.
 */
public class TripInfoWindowsStart extends Thread {
    Marker screenMarker;
    MarkerOptions screenMarkerOption;

    public TripInfoWindowsStart(Marker screenMarker, MarkerOptions screenMarkerOption) {
        this.screenMarker = screenMarker;
        this.screenMarkerOption = screenMarkerOption;
    }

    // Counts elapsed mm:ss once a second and shows it in the marker's info window.
    @Override
    public void run() {
        NumberFormat nf = NumberFormat.getInstance();
        // Pads each part to two digits, so 5 becomes "05" and the text reads like "03:05".
        nf.setMinimumIntegerDigits(2);
        int second = 0;
        int minute = 0;
        while (true) {
            try {
                sleep(1 * 1000);
            } catch (InterruptedException e) {
                return;
            }
            second++;
            if (second >= 60) {
                minute++;
                second = 0;
                // Minutes wrap at 60, so the display never passes 59:59. After an hour it shows
                // 00:00 again.
                if (minute >= 60) {
                    minute = 0;
                }
            }
            final String snippet = nf.format(minute) + ":" + nf.format(second);
            // The snippet is set on the options first, then pushed to the marker and the window
            // re-shown so the new text is drawn, on the main thread that draws the map.
            ELHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    screenMarkerOption.snippet(snippet);
                    screenMarker.setMarkerOptions(screenMarkerOption);
                    screenMarker.showInfoWindow();
                }
            });
        }
    }
}
