/*
 * Collects a pack name and a creator name for an image given by file path, then builds a new
 * sticker pack around that image and opens the pack details screen. initView reads the path from
 * the launching intent into outPutFile, and the create-pack click later turns it into a shareable
 * Uri. The click handler checks both text fields and shows an error on each empty one. When both
 * are filled, it creates the pack, adds it to the shared repository list, starts PackInfoActivity
 * with the pack's identifier and finishes itself.
 */
package com.android.lovestickermaker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import base.BaseActivity;

import app.media.MediaUtils;
import app.media.ShareFileProvider;

import java.io.File;
import java.util.UUID;

import sticker.StickerPack;
import sticker.StickerPackRepository;

public class CreatepackActivity extends BaseActivity {


    @BindView(R.id.mIvClose)
    public ImageView mIvClose;
    @BindView(R.id.mBtnSave)
    public MaterialButton mBtnSave;
    @BindView(R.id.mBtCreatePack)
    public MaterialButton mBtCreatePack;
    @BindView(R.id.mTxtCreatorNM)
    public TextInputLayout mTxtCreatorNM;
    @BindView(R.id.mCreateName)
    public TextInputEditText mCreateName;
    @BindView(R.id.mTxtPackNM)
    public TextInputLayout mTxtPackNM;
    @BindView(R.id.mPackName)
    public TextInputEditText mPackName;


    /**
     * Set to this in initView and used as the context for building the share Uri.
     */
    public Context mContext;

    /**
     * Static, so the last pack and creator names stay readable after this activity finishes; both
     * are written just before a pack is created.
     */
    public static String newName, newCreator;

    /**
     * File path taken from the "stickerImgUri" extra; it stays null when the extra is absent.
     */
    private String outPutFile;


    @Override
    public int getLayoutId() {
        return R.layout.activity_createpack;
    }

    /**
     * A random UUID names the pack, so two packs with the same name and creator are still
     * distinct. The same Uri is passed to the StickerPack constructor and is then added as the
     * pack's first sticker.
     */
    private void createNewStickerPackAndOpenIt(String packnm, String creator,
                                               Uri output) {
        String identifier = UUID.randomUUID().toString();
        StickerPack stickerPack = new StickerPack(identifier, packnm, creator,
                output, CreatepackActivity.this);
        StickerPackRepository.stickerPacks.add(stickerPack);

        stickerPack.addSticker(output, CreatepackActivity.this);
        Intent intent = new Intent(CreatepackActivity.this,
                PackInfoActivity.class);
        // Only the identifier is passed, so the pack must already sit in
        // StickerPackRepository.stickerPacks.
        intent.putExtra("sticker_pack", identifier);
        startActivity(intent);

    }

    /**
     * Leaves outPutFile untouched when the intent lacks the "stickerImgUri" extra.
     */
    private void getInentData() {
        if (getIntent() != null) {
            if (getIntent().hasExtra("stickerImgUri"))
                outPutFile = getIntent().getStringExtra("stickerImgUri");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mContext = this;

        mIvClose.setImageDrawable(getResources().getDrawable(R.drawable.ic_back));
        mIvClose.setVisibility(View.VISIBLE);
        // Save is hidden here, so the create-pack button is the only way forward.
        mBtnSave.setVisibility(View.GONE);

        getInentData();
    }


    @OnClick({R.id.mIvClose, R.id.mBtCreatePack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvClose:
                // A tap that isRapidTap reports as too quick returns without doing anything, which
                // drops repeated taps.
                if (MediaUtils.isRapidTap()) {
                    return;
                }
                finish();
                break;


            case R.id.mBtCreatePack:
                if (MediaUtils.isRapidTap()) {
                    return;
                }
                // Any live SavedActivity is finished before validation runs, so it closes even
                // when a field turns out to be empty.
                if (SavedActivity.getInstance() != null) {
                    SavedActivity.getInstance().finish();
                }

                // Each field is checked on its own, so every empty field gets its own error and a
                // filled one has its error cleared. For example, creator "A" with an empty pack
                // name clears the creator error and shows "Enter Pack name".
                if (MediaUtils.isNullOrEmpty(mCreateName.getText().toString()) || MediaUtils.isNullOrEmpty(mPackName.getText().toString())) {
                    if (MediaUtils.isNullOrEmpty(mCreateName.getText().toString())) {
                        mTxtCreatorNM.setError("Enter Creator name");
                    } else {
                        mTxtCreatorNM.setErrorEnabled(false);
                    }

                    if (MediaUtils.isNullOrEmpty(mPackName.getText().toString())) {
                        mTxtPackNM.setError("Enter Pack name");
                    } else {
                        mTxtPackNM.setErrorEnabled(false);
                    }

                } else {

                    mTxtCreatorNM.setErrorEnabled(false);

                    newName = mPackName.getText().toString();
                    newCreator = mCreateName.getText().toString();
                    // Turns the stored path into a content Uri through ShareFileProvider before
                    // the pack is built.
                    Uri uri = ShareFileProvider.getShareUri(mContext, new File(outPutFile));
                    createNewStickerPackAndOpenIt(newName, newCreator, uri);
                    // Finishing after startActivity keeps this form out of the back stack once the
                    // pack exists.
                    finish();
                }

                break;
        }
    }
}
