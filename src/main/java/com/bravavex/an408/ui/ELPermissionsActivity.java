/*
 * onCreate first builds the screen through ELSuperActivity. It then checks each permission and
 * requests only the missing ones, in a single request. executeNext runs either during onCreate,
 * when nothing is missing, or later from onRequestPermissionsResult, so subclasses must be ready
 * for it in both places. The grant results are not read; a subclass that needs one permission has
 * to check it itself.
 */
package com.bravavex.an408.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks once for the runtime permissions the app uses (location, phone, camera, storage), then
 * calls executeNext, whatever the user answered.
 */
public abstract class ELPermissionsActivity extends ELSuperActivity {

    /**
     * This code picks out the answer to this request among other permission results delivered to
     * the activity.
     */
    private static final int REQUEST_PERMISSIONS = 0x100;

    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    protected abstract void executeNext();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            executeNext();
        } else {
            // All missing permissions are requested together, so the user answers one system
            // dialog sequence.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            // executeNext runs even when the user denies the permissions or the request is
            // interrupted.
            executeNext();
        }
    }
}
