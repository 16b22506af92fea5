package com.bumptech.glide;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract;

import androidx.appcompat.content.res.AppCompatResources;

import app.json.StringList;

import com.google.android.material.resources.MaterialResources;

/**
 * The app's small helpers under an obfuscated name (not Glide): the phone numbers of a picked
 * contact, a dimension attribute that may point at a theme attribute, and a drawable.
 */
public final class d {
    private d() {
    }

    /** The phone numbers of the contact the picker returned in data, or null without one. */
    public static StringList n(Context host, Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        StringList numbers = new StringList();
        try (Cursor cursor = host.getContentResolver().query(data.getData(), new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                numbers.add(cursor.getString(0));
            }
        }
        return numbers;
    }

    public static int o(Context context, TypedArray attributes, int index, int defaultValue) {
        return MaterialResources.getDimensionPixelSize(context, attributes, index, defaultValue);
    }

    public static Drawable p(Context context, int id) {
        return AppCompatResources.getDrawable(context, id);
    }
}
