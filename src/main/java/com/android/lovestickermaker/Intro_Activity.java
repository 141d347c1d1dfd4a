/*
 * Shows a two-page intro with one Continue button. The first press swaps the picture and text to
 * the second page. The next press stores "isIntroShown" as true in preferences, opens
 * SelectionActivity and closes this screen.
 */
package com.android.lovestickermaker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import app.media.PrefsHolder;

import androidx.appcompat.app.AppCompatActivity;

public class Intro_Activity extends AppCompatActivity {

    public PrefsHolder prefManager;
    public ImageView mIvicon;
    public TextView mTxtTital, mTxtTitalsub;
    public MaterialButton mBtnContinue;
    /**
     * 1 means the first page is showing; the click handler treats any other value as the second
     * page.
     */
    private int click_count = 1;

    @Override
    public void onBackPressed() {
        finish();
        // Besides finishing, this ends the whole process, so back from the intro quits the app.
        System.exit(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_intro);

        prefManager = new PrefsHolder(this);

        mIvicon = findViewById(R.id.mIvicon);
        mTxtTital = findViewById(R.id.mTxtTital);
        mTxtTitalsub = findViewById(R.id.mTxtTitalsub);
        mBtnContinue = findViewById(R.id.mBtnContinue);

        mIvicon.setImageResource(R.drawable.intro1);
        mTxtTital.setText("Explore Cute Love Stickers");
        mTxtTitalsub.setText("Discover a variety of adorable stickers to \n express your love and emotions");

        mBtnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click_count == 1) {
                    mIvicon.setImageResource(R.drawable.intro2);
                    mTxtTital.setText("Easy Sticker Sharing");
                    mTxtTitalsub.setText("Share your favorite love stickers with friends \n and family in just a few taps");
                    click_count = 2;
                } else {
                    prefManager.editor.putBoolean("isIntroShown", true);
                    // apply writes the preference in the background, so the flag may not be on
                    // disk yet when SelectionActivity starts.
                    prefManager.editor.apply();
                    startActivity(new Intent(Intro_Activity.this, SelectionActivity.class));
                    finish();
                }
            }
        });
    }
}
