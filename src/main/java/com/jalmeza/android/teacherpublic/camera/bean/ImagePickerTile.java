package com.jalmeza.android.teacherpublic.camera.bean;

import android.net.Uri;

/**
 * Image URI with a public checked flag that stays false until a caller sets it.
 */
public class ImagePickerTile {
    public Uri imageUri;
    public boolean checked;

public ImagePickerTile(Uri imageUri) {
    this.imageUri = imageUri;
}
}
