/*
 * Base activity that, each time it is created, runs the normal AppCompat setup and then applies
 * the picker's default language through PictureLanguageUtils.
 */
package me.bellatix.mediapicker.Base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import me.bellatix.mediapicker.language.PictureLanguageUtils;

public class BaseActivity extends AppCompatActivity {
    /**
     * set default language
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PictureLanguageUtils.setDefaultLanguage(this);
    }
}
