// Stand-in for SmartMediaPicker's MediaPickerEnum (me.bellatix.mediapicker, not served by any
// registry): where media are taken from.
package me.bellatix.mediapicker.config;

public enum MediaPickerEnum {
    CAMERA, PHOTO_PICKER, BOTH
}
